// Stand-in for the speech-evaluation SDK (outside code): JSON helpers over Gson.
package com.altemex.edu.oraleval.sdk.sep15.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonParseUtil {
    private static final Gson GSON = new Gson();

    public static <T> T json2Object(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String object2Json(Object o) {
        return GSON.toJson(o);
    }
}

/*
 * Writes one value into the "share_data" preferences file, choosing the typed putter from the
 * value's runtime class.
 */
package com.talrivel.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Describe:SharedPreferences 存储
 *
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /**
     * 按值的类型保存,其他类型存为字符串
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its String.valueOf text, so 1.5 becomes
            // "1.5" and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}

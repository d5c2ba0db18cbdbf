/*
 * Builds the string to be signed from request parameters. A TreeMap copy orders the keys, the sign
 * entry and null values are skipped, and the key goes last; e.g. {b=2, a=1} with key K gives
 * a=1&b=2&key=K.
 */
package com.talrivel.zhongkaopai.util;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /** The parameters sorted by name as k1=v1&k2=v2..., with &key=<key> at the end. */
    public static String getSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return sb.append("key=").append(key).toString();
    }
}

package com.talrivel.zhongkaopai.util;

import java.security.MessageDigest;

public class MD5 {

    /** The lower-case hex MD5 of the string's bytes in the given charset. */
    public static String getMD5ofStr(String str, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

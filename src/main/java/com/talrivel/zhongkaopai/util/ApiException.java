package com.talrivel.zhongkaopai.util;

/**
 * A reply of the older server whose code is not a success; the message is the server's.
 */
public class ApiException extends Exception {
    private int code;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

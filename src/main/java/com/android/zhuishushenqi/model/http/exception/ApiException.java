package com.android.zhuishushenqi.model.http.exception;

/**
 * An answer whose code says the request failed, with the server's message and code.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

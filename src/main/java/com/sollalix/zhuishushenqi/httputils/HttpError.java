package com.sollalix.zhuishushenqi.httputils;

/**
 * A failed request as HttpManager hands it to the callback: the HTTP status (or another code) and
 * a message.
 */
public class HttpError {
    private final String code;
    private final String message;

    public HttpError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + code + ", message=" + message + "}";
    }
}

package com.android.zhuishushenqi.model.http.response;

/**
 * The server's wrapped answer: a code (200 when the request succeeded), a message and the data.
 */
public class MyHttpResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

/*
 * Pairs a success flag with an untyped payload that receivers must cast themselves. create sets
 * both fields on a fresh instance; the implicit constructor yields false and null.
 */
package com.sollalix.zhuishushenqi.event;

public class ResultEvent {
    private Object data;
    private boolean success;

    public static ResultEvent create(boolean success, Object data) {
        ResultEvent createEvent = new ResultEvent();
        createEvent.success = success;
        createEvent.data = data;
        return createEvent;
    }

    public Object getData() {
        return this.data;
    }

    public boolean isSuccess() {
        return this.success;
    }
}

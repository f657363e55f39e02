/*
 * Carries one message string, fixed at construction and read through getMessage.
 */
package com.sollalix.zhuishushenqi.event;

public class ErrorMessageEvent {

    private String message;

    public ErrorMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

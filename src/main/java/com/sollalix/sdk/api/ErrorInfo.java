package com.sollalix.sdk.api;

/**
 * Why an ad request or render failed: the ad network's error code and message.
 */
public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

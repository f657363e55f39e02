package com.android.zhuishushenqi.model.http.response;

/**
 * The device has no network connection, so the request was not sent.
 */
public class NetworkConnectException extends Exception {
}

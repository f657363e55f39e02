/*
 * Contract for sending a request body to a URL and getting the outcome back through a
 * ResultCallback.
 */
package com.zenreren.articlesdk.net.http.api;

import com.zenreren.articlesdk.net.http.callback.ResultCallback;

public interface RequestSender {
    void send(String requestUrl,String params,ResultCallback resultCallback);
}

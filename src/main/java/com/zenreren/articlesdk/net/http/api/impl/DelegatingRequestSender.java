/*
 * Lets SDK code call one fixed sender while the real transport is plugged in at runtime through
 * setDelegate. Until a delegate is set, send does nothing and the callback is never called.
 */
package com.zenreren.articlesdk.net.http.api.impl;

import com.zenreren.articlesdk.net.http.api.RequestSender;
import com.zenreren.articlesdk.net.http.callback.ResultCallback;

public class DelegatingRequestSender implements RequestSender {
    private RequestSender delegate;

    /**
     * The holder class is loaded on first access, so the instance is created lazily and only once.
     */
    public static DelegatingRequestSender getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void send(String requestUrl, String params, ResultCallback resultCallback) {
        if (delegate != null) {
            delegate.send(requestUrl, params, resultCallback);
        }
    }

    /**
     * HttpSender is one RequestSender that can be installed here. Calling this with null turns
     * sending off again.
     */
    public void setDelegate(RequestSender delegate) {
        this.delegate = delegate;
    }

    private static class SingletonHolder {
        private static DelegatingRequestSender instance = new DelegatingRequestSender();
    }
}

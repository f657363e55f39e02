/*
 * Gives the SDK one shared RequestSender that runs each POST off the caller's thread. send wraps
 * the URL, body and callback in a PostTask and queues it on the ExecutorUtils worker, and PostTask
 * later reports the result back to the callback.
 */
package com.zenreren.articlesdk.net.http;

import com.zenreren.articlesdk.net.http.api.RequestSender;
import com.zenreren.articlesdk.net.http.callback.ResultCallback;
import com.zenreren.articlesdk.utils.ExecutorUtils;

public class HttpSender implements RequestSender {

    private HttpSender() {
    }

    private static HttpSender instance;

    /**
     * Builds the instance on first call, and every later call returns that same object.
     */
    public static HttpSender getInstance() {
        if (instance == null) {
            instance = new HttpSender();
        }
        return instance;
    }

    /**
     * 发送 post 请求 接口
     * @param requestUrl
     * @param params
     * @param resultCallback
     */
    @Override
    public void send(String requestUrl, String params, ResultCallback resultCallback) {
        /**
         * 线程池 异步发起消息
         */
        ExecutorUtils.execute(new PostTask(requestUrl, params, resultCallback));
    }
}

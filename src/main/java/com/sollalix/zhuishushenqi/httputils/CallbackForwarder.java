/*
 * Delivers a RequestTask's success or failure to that task's listener, either by posting it to the
 * owning HttpManager's main-thread Handler when the task asks for MAINTHREAD, or by calling the
 * listener directly on whatever thread invoked the forwarder.
 */
package com.sollalix.zhuishushenqi.httputils;

import com.sollalix.zhuishushenqi.v.HttpCallback;

/**
 * 回调结果进行分发
 */
class CallbackForwarder implements HttpCallback {

    /**
     * The forwarder reads listener, uiThread and httpManager from this task at each call, so it
     * holds no state of its own.
     */
    final HttpManager.RequestTask task;

    CallbackForwarder(HttpManager.RequestTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(final HttpError error) {
        // Error and data are final so the posted Runnable can deliver them later, after this
        // method has returned.
        if (task.uiThread == HttpRequestBody.HttpUiThread.MAINTHREAD) {
            task.httpManager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.listener.onFailure(error);
                }
            });
        } else {
            task.listener.onFailure(error);
        }
    }

    @Override
    public void onSuccess(final Object data) {
        if (task.uiThread == HttpRequestBody.HttpUiThread.MAINTHREAD) {
            task.httpManager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.listener.onSuccess(data);
                }
            });
        } else {
            task.listener.onSuccess(data);
        }
    }
}

/*
 * Passes messages to a Handler.Callback held only through a weak reference, so the handler does
 * not keep the callback reachable; once the callback is collected, messages are dropped.
 */
package com.melnonex.sdk.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler.Callback
 */
public class WeakCallbackHandler extends Handler {
    private WeakReference<Callback> callbackRef;

    public WeakCallbackHandler(Callback callback) {
        callbackRef = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if(callbackRef!=null&&callbackRef.get() != null){
            callbackRef.get().handleMessage(msg);
        }
    }
}

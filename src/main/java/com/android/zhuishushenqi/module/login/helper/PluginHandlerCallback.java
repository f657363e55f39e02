/*
 * Turns the three ShareListener outcomes into Messages on the given Handler, so each result is
 * handled on that Handler's looper. arg1 is 1 for complete, 2 for error and 3 for cancel. arg2
 * carries the listener's int argument, and obj carries the SharePlatform.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.os.Handler;
import android.os.Message;

import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;

import java.util.HashMap;

class PluginHandlerCallback implements ShareListener {

    final Handler handler;

    PluginHandlerCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(SharePlatform sharePlatform, int i) {
        Message message = new Message();
        message.arg1 = 3;
        message.arg2 = i;
        message.obj = sharePlatform;
        this.handler.sendMessage(message);
    }

    @Override
    public void onError(SharePlatform sharePlatform, int i, Throwable th) {
        // Only the stack trace is printed; the Throwable itself is not put in the message.
        th.printStackTrace();
        Message message = new Message();
        message.arg1 = 2;
        message.arg2 = i;
        message.obj = sharePlatform;
        this.handler.sendMessage(message);
    }

    @Override
    public void onComplete(SharePlatform sharePlatform, int i, HashMap<String, Object> map) {
        Message message = new Message();
        message.arg1 = 1;
        message.arg2 = i;
        message.obj = sharePlatform;
        this.handler.sendMessage(message);
    }
}

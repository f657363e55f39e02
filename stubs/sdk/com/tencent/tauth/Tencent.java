// Stand-in for the QQ open SDK (sign-in and share): no QQ app is reachable, so every request reports that the user
// cancelled, unless a test queued a result with queueResultForTest.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import java.util.ArrayDeque;
import java.util.Queue;

public class Tencent {

    private static final Queue<Object> TEST_RESULTS = new ArrayDeque<>();

    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * For tests only: the next request answers with this result instead of a cancel. A UiError is
     * delivered to onError, anything else (a JSONObject response) to onComplete.
     */
    public static void queueResultForTest(Object result) {
        synchronized (TEST_RESULTS) {
            TEST_RESULTS.add(result);
        }
    }

    /** Answers a request on the main thread: a queued test result, else onCancel. */
    public static void deliver(final IUiListener listener) {
        final Object result;
        synchronized (TEST_RESULTS) {
            result = TEST_RESULTS.poll();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onCancel();
                } else if (result instanceof UiError) {
                    listener.onError((UiError) result);
                } else {
                    listener.onComplete(result);
                }
            }
        });
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        deliver(listener);
        return 0;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        deliver(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        deliver(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        deliver(listener);
    }

    /** No QQ server is reached, so the session is not kept. */
    public void setOpenId(String openId) {
    }

    /** No QQ server is reached, so the session is not kept. */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Results are delivered directly to the request's listener, so a returning QQ activity carries none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Results are delivered directly to the request's listener, so a returning QQ activity carries none. */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}

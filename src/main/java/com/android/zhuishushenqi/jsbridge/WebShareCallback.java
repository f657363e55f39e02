package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Tells the page that asked for a coin-task share how it went: the page's callback gets "success"
 * or "cancel" (see {@link WebJsHelper#callbackWithResult}). The share group is the one the page
 * sent, so it is not repeated.
 */
class WebShareCallback implements BookActionManager.GroupCallback {
    final WebView webView;
    final Activity activity;

    WebShareCallback(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    void onSuccess(String group) {
        answer("success");
    }

    void onCancel(String group) {
        answer("cancel");
    }

    private void answer(final String result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebJsHelper.callbackWithResult(result, webView);
            }
        });
    }
}

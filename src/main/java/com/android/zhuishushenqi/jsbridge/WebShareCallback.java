package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Tells the web page that asked for a share how it ended: a finished share answers the page's
 * success callback with the share group, a failed one its fail callback. Both run on the main
 * thread, since they load a javascript: URL into the page.
 */
class WebShareCallback implements BookActionManager.GroupCallback {
    final WebView webView;
    final Activity activity;

    WebShareCallback(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    void onSuccess(final String group) {
        runOnPage(new Runnable() {
            @Override
            public void run() {
                WebJsHelper.callbackWithResult(group, webView);
            }
        });
    }

    void onCancel(final String group) {
        runOnPage(new Runnable() {
            @Override
            public void run() {
                WebJsHelper.callFailCallback(group, webView);
            }
        });
    }

    /** Does nothing once the page's activity is gone. */
    private void runOnPage(Runnable task) {
        if (activity == null || activity.isFinishing() || webView == null) {
            return;
        }
        activity.runOnUiThread(task);
    }
}

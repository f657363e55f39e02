/*
 * Calls the page's JavaScript function ZssqJsApiOnShared with content as a single-quoted argument,
 * by loading a javascript: URL into the JsBridge's WebView.
 */
package com.sollalix.zhuishushenqi.ui;

import android.webkit.WebView;

import app.util.AppUtils;

class ShareScriptRunnable implements Runnable {

    @Override
    public void run() {
        WebView webView = bridge.webView;
        AppUtils.appendAndLoadUrl(AppUtils.newBuilder("javascript:ZssqJsApiOnShared('"), content, "')", webView, webView);
    }

    ShareScriptRunnable(JsBridge bridge, String content) {
      this.bridge = bridge;
      this.content = content;
    }

    final JsBridge bridge;
    final String content;
}

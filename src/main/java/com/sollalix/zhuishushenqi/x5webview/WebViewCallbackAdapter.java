/*
 * Holds a BaiduAdX5WebViewActivity reference as a ResultX5WebView.WebViewCallback implementation.
 */
package com.sollalix.zhuishushenqi.x5webview;

class WebViewCallbackAdapter implements ResultX5WebView.WebViewCallback {
    final BaiduAdX5WebViewActivity activity;

    WebViewCallbackAdapter(BaiduAdX5WebViewActivity activity) {
        this.activity = activity;
    }
}

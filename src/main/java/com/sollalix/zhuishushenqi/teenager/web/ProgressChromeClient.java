/*
 * Chrome client for the teenager book-city WebView that hands each page-load progress change to
 * the NBS JS monitor before the default handling runs.
 */
package com.sollalix.zhuishushenqi.teenager.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

class ProgressChromeClient extends WebChromeClient {
    ProgressChromeClient(TeenagerBookCityWebFragment teenagerBookCityWebFragment) {
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        NBSWebChromeClient.initJSMonitor(webView, i);
        super.onProgressChanged(webView, i);
    }
}

/*
 * Chrome client that passes each progress update to the NBS JavaScript monitor before the default
 * WebChromeClient handling.
 */
package com.android.zhuishushenqi.module.task.redpacket.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

class ReaderTaskChromeClient extends WebChromeClient {
    ReaderTaskChromeClient(ReaderTaskWebFragment fragment) {
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Runs on every progress change, not only once the page is complete.
        NBSWebChromeClient.initJSMonitor(view, newProgress);
        super.onProgressChanged(view, newProgress);
    }
}

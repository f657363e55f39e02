/*
 * Chrome client for the web tab that passes each progress update to the NBS JS monitor before the
 * default handling. The fragment given to the constructor is not kept.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

class WebProgressClient extends WebChromeClient {

    WebProgressClient(BookCityWebFragment bookcitywebfragment) {
    }

    @Override
    public void onProgressChanged(WebView webview, int i) {
        NBSWebChromeClient.initJSMonitor(webview, i);
        super.onProgressChanged(webview, i);

    }

}

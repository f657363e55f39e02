/*
 * Chrome client for FlsFragment's WebView. The fragment is passed to ChromeClient as its listener,
 * and each progress update goes to NBSWebChromeClient.initJSMonitor before ChromeClient handles
 * it.
 */
package com.android.zhuishushenqi.h5.toolbar;

import android.app.Activity;
import android.webkit.WebView;

import com.android.zhuishushenqi.web.ChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

class ProgressWebChromeClient extends ChromeClient {



    ProgressWebChromeClient(FlsFragment fragment ,Activity activity) {
        super(activity, fragment);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        NBSWebChromeClient.initJSMonitor(view, newProgress);
        super.onProgressChanged(view, newProgress);

    }


}

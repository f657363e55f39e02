// Stand-in for the networkbench APM agent's WebChromeClient hook: injects no page monitor.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {

    public static void initJSMonitor(WebView webView, int newProgress) {
    }
}

// Stand-in for the networkbench APM agent's WebViewClient base: behaves as a plain android.webkit.WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}

/*
 * Ties the RdoWebViewActivity loading indicator to page loads: it is shown when a page starts and
 * hidden when it finishes, and URL overriding is left to the parent client.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class RdoWebClient extends NBSWebViewClient{
    /**
     * The activity whose loadingView is toggled; onCreate must already have assigned that view.
     */
    final RdoWebViewActivity activity;

    RdoWebClient(RdoWebViewActivity activity)
    {
      this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
      RdoWebViewActivity.hideLoading(RdoWebClient.this.activity);
      super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      RdoWebViewActivity.showLoading(RdoWebClient.this.activity);
      super.onPageStarted(view, url, favicon);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return super.shouldOverrideUrlLoading(view, url);
    }
  }

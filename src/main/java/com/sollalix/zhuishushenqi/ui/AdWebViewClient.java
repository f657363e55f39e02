package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class AdWebViewClient extends NBSWebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        // pageUrl is set before onPageLoadFinished runs, so that hook sees the URL that just
        // loaded.
        activity.pageUrl = url;
        AdWebViewActivity.onPageLoadFinished(activity);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AdWebViewActivity.onPageLoadStarted(activity);
        super.onPageStarted(view, url, favicon);
    }

    // Intentionally does not record visited history
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("adweb", "---webview--2222-" + url);
        AdWebViewActivity.onUrlLoading(activity, url);
        // Returning false for a null URL lets the WebView handle it itself.
        if (url == null)
          return false;
      try {
            // Returning true after starting the intent keeps the WebView from loading the scheme
            // itself. If startActivity throws, for example when no app handles the scheme, the
            // catch still returns true.
            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        // Every other URL gets the parent's default handling.
        return super.shouldOverrideUrlLoading(view, url);

    }

    AdWebViewClient(AdWebViewActivity activity) {
      this.activity = activity;
    }

    final AdWebViewActivity activity;
};

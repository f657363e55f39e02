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
    public void onPageFinished(WebView paramWebView, String paramString) {
        // pageUrl is set before the activity is notified, so its handler sees the finished URL.
        activity.pageUrl = paramString;
        AdWebViewActivity.onPageLoadFinished(activity);
        super.onPageFinished(paramWebView, paramString);
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        AdWebViewActivity.onPageLoadStarted(activity);
        super.onPageStarted(paramWebView, paramString, paramBitmap);
    }

    // Intentionally does not record visited history
    @Override
    public void doUpdateVisitedHistory(WebView paramWebView, String paramString, boolean paramBoolean) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        Log.e("adweb", "---webview--2222-" + paramString);
        // The activity is told of every URL, even null, before any check.
        AdWebViewActivity.onUrlLoading(activity, paramString);
        if (paramString == null)
          return false;
      try {
            if (paramString.startsWith("weixin://") || paramString.startsWith("alipays://")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
                activity.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return super.shouldOverrideUrlLoading(paramWebView, paramString);

    }

    AdWebViewClient(AdWebViewActivity activity) {
      this.activity = activity;
    }

    final AdWebViewActivity activity;
};

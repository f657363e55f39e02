package com.android.zhuishushenqi.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.ui.JsBridge;

/**
 * Web view client of the in-app web pages: bridge commands the page sends as
 * "jsbridge://command?callback=...&param=..." run through the page's {@link JsBridge}; links of
 * other apps (weixin://, alipays://, tel:, ...) open those apps; http(s) pages load in the view.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final Activity activity;

    public BaseWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(JsBridge.SCHEME)) {
            JsBridge.of(activity, view).handleUrl(url);
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("javascript:") || url.startsWith("about:")) {
            return false;
        }
        try {
            if (activity != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (Exception e) {
            // No app on the device handles the link.
            e.printStackTrace();
        }
        return true;
    }
}

/*
 * Forwards each page-load progress value from the X5 web view to the activity's action bar,
 * skipping updates while actionBar is null.
 */
package com.sollalix.zhuishushenqi.x5webview;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ProgressChromeClient extends WebChromeClient {
    final BaiduAdX5WebViewActivity activity;

    ProgressChromeClient(BaiduAdX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    // com.tencent.smtt.sdk.WebChromeClient
    public void onProgressChanged(WebView webView, int newProgress) {
        if (activity.actionBar != null) {
            activity.actionBar.setWebPro(newProgress);
        }
    }
}

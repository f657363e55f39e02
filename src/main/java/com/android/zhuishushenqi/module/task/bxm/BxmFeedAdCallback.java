package com.android.zhuishushenqi.module.task.bxm;

import android.app.Activity;
import android.webkit.WebView;

import com.melnonex.sdk.BDAdvanceFeedItem;
import com.melnonex.sdk.BDAdvanceFeedListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Result of a feed-ad load a web page asked for: the page's function gets true when an ad came
 * back, false when none did.
 */
class BxmFeedAdCallback implements BDAdvanceFeedListener {
    final BxmManager manager;
    final WebView webView;
    final Activity activity;
    final String functionName;

    BxmFeedAdCallback(BxmManager manager, WebView webView, Activity activity, String functionName) {
        this.manager = manager;
        this.webView = webView;
        this.activity = activity;
        this.functionName = functionName;
    }

    @Override
    public void onAdLoad(List<BDAdvanceFeedItem> items) {
        answer(items != null && !items.isEmpty());
    }

    @Override
    public void onAdFailed() {
        answer(false);
    }

    private void answer(final boolean loaded) {
        if (activity == null || webView == null || functionName == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String script = "javascript:" + functionName + "(" + loaded + ")";
                webView.loadUrl(script);
                SensorsDataAutoTrackHelper.loadUrl2(webView, script);
            }
        });
    }
}

package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.sollalix.zhuishushenqi.model.baseweb.CoinTaskShareEntity;

/**
 * What a coin-task share needs once the share content arrives (see {@link ShareResultListener}):
 * the bridge command it came from, the page and its activity, and the share entity.
 */
class CoinTaskShareHandler implements BookActionManager.ShareCallback {
    final String content;
    final Activity activity;
    final WebView webView;
    final CoinTaskShareEntity entity;

    CoinTaskShareHandler(String content, Activity activity, WebView webView, CoinTaskShareEntity entity) {
        this.content = content;
        this.activity = activity;
        this.webView = webView;
        this.entity = entity;
    }
}

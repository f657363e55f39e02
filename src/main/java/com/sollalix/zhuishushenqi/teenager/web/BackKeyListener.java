package com.sollalix.zhuishushenqi.teenager.web;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

/**
 * back 事件
 */
class BackKeyListener implements View.OnKeyListener {
    final TeenagerBookCityWebFragment owner;

    BackKeyListener(TeenagerBookCityWebFragment teenagerBookCityWebFragment) {
        owner = teenagerBookCityWebFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the back key (code 4), and only with history, consumes the event. Otherwise the
        // host handles back.
        if (i != KeyEvent.KEYCODE_BACK || !owner.webView.canGoBack()) {
            return false;
        }
        // Both key down and key up come here; only the key up goes back, so one press is one step.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // Cache mode 1 serves history pages from cache when available.
            owner.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            owner.webView.goBack();
        }
        return true;
    }
}

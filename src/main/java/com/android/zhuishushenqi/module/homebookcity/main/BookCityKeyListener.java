/*
 * Handles the back key on the book-city web view. While the page has history, back moves the page
 * backwards and prefers cached copies; otherwise the key is left for the host.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

class BookCityKeyListener implements View.OnKeyListener {
    final BookCityWebFragment fragment;

    BookCityKeyListener(BookCityWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.fragment.webView.canGoBack()) {
            return false;
        }
        // The key-up of a handled back press is also consumed, so only key-down navigates and
        // neither event reaches the host.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        this.fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        this.fragment.webView.goBack();
        return true;
    }
}

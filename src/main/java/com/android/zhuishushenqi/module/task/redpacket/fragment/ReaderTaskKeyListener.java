/*
 * Back-key handler for the fragment's web view that turns a back press into web history navigation
 * while earlier pages exist.
 */
package com.android.zhuishushenqi.module.task.redpacket.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

class ReaderTaskKeyListener implements View.OnKeyListener {
    final ReaderTaskWebFragment fragment;

    ReaderTaskKeyListener(ReaderTaskWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // When there is no history the key is not consumed, so the host handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.webView.canGoBack()) {
            // Both down and up events are consumed, but navigation happens only on up, so one
            // press goes back exactly one page.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Going back prefers cached content, so the previous page can show without a
                // network round trip.
                fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                fragment.webView.goBack();
            }
            return true;
        }
        return false;
    }
}

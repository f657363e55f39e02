/*
 * Makes the back key step back through the ad WebView's history while there is any, consuming the
 * key-down; with no history, returning false leaves the key to normal handling.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.KeyEvent;
import android.view.View;

class AdWebViewKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
            return true;
        }
        return false;
    }



    AdWebViewKeyListener(AdWebViewActivity activity) {
      this.activity = activity;
    }

    final AdWebViewActivity activity;
}

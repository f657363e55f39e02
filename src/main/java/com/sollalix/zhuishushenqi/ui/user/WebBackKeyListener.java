/*
 * Key listener that turns a Back key press into web history navigation when the activity's webView
 * can go back.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener
{
    final BookCityWebActivity activity;
    
    WebBackKeyListener(BookCityWebActivity activity)
    {
        this.activity = activity; 
    }

    // 拦截返回物理键
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the key-down event is consumed; returning false in every other case leaves the key
        // to the normal Back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && this.activity.webView.canGoBack())
        {
            this.activity.webView.goBack();
            return true;
        }
        return false;
    }
}

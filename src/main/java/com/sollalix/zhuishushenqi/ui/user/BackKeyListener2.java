package com.sollalix.zhuishushenqi.ui.user;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener2 implements View.OnKeyListener
{
  final RdoWebViewActivity activity;

  BackKeyListener2(RdoWebViewActivity activity)
  {
    this.activity = activity;
  }

  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Returning false when there is no history lets the activity handle back.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && (this.activity.webView.canGoBack())) {
      this.activity.webView.goBack();
      return true;
    }
    return false;
  }
}

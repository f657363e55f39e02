/*
 * Lets the back key walk back through the WebView's page history: only a back key-down with
 * history is consumed, and anything else returns false for normal handling.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.activity;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final YdmmWebViewActivity activity;
	
	BackKeyListener(YdmmWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
				&& activity.webView.canGoBack()) {
			activity.webView.goBack();
			return true;
		}
		return false;
	}
}

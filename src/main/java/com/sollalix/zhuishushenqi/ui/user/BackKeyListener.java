/*
 * Handles key presses on OpenMonthWebActivity's web view: a back key-down goes back in the page
 * history when it can and consumes the event; any other key passes on.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

	final OpenMonthWebActivity vg;

	BackKeyListener(OpenMonthWebActivity vgo) {
		vg = vgo;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && vg.webView.canGoBack()) {
			vg.webView.goBack();
			return true;
		}
		return false;
	}

}

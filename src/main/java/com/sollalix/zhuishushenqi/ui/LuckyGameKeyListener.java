/*
 * Makes a Back key-down move the activity's WebView to its previous page when it has history,
 * consuming the event. In every other case it returns false so normal key handling continues.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.KeyEvent;
import android.view.View;

class LuckyGameKeyListener implements View.OnKeyListener {

	final LuckyGameWebActivity activity;

	LuckyGameKeyListener(LuckyGameWebActivity luckyGameWebActivity) {
		activity = luckyGameWebActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && (activity.webView.canGoBack())) {
			activity.webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return false;
	}
}

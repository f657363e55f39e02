/*
 * Hides the search screen's keyboard on every touch and returns false, so the touch is not
 * consumed and the view still handles it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final NewBookHelpSearchActivity activity;

	HideKeyboardTouchListener(NewBookHelpSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		return false;
	}
}

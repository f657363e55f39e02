/*
 * Dismisses the given popup on any touch if it is showing, and always returns true, so the touched
 * view never handles the event itself.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class DismissPopupOnTouchListener implements View.OnTouchListener {

	final PopupWindow popupWindow;

	DismissPopupOnTouchListener(BookHelpListActivity activity, PopupWindow window) {
        this.popupWindow = window;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		return true;
	}
}

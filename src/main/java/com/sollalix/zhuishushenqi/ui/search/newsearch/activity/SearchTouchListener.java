/*
 * Hides the keyboard on any touch of the view it is attached to, and returns false so the touch
 * still reaches the view's own handling.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchMainActivity activity;

    SearchTouchListener(SearchMainActivity searchMainActivity) {
        this.activity = searchMainActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hideKeyboard();
        return false;
    }
}

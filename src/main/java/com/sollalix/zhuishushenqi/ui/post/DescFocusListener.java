package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

/**
 * Focus on the book help description shows the editor bar while the keyboard is up; losing it
 * closes the keyboard and hides the bar, the same as the hide button.
 */
class DescFocusListener implements View.OnFocusChangeListener {
    final AddBookHelpActivity activity;

    DescFocusListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.inputMethodManager.isActive()) {
                activity.editorLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        activity.inputMethodManager.hideSoftInputFromWindow(activity.descEdit.getWindowToken(), 0);
        activity.editorLayout.setVisibility(View.GONE);
    }
}

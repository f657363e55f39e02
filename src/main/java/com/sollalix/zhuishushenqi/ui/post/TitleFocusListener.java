package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

/**
 * Focusing the book help title hides the editor bar (no pictures go in the title).
 */
class TitleFocusListener implements View.OnFocusChangeListener {
    final AddBookHelpActivity activity;

    TitleFocusListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.editorLayout.setVisibility(View.GONE);
        }
    }
}

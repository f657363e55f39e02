/*
 * Shows the add-book bar while the answer editor has focus and the input method is active, and
 * hides both the keyboard and the bar when focus leaves.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtil;

class AddAnswerFocusChangeListener implements View.OnFocusChangeListener {
    final AddAnswerActivity activity;

    AddAnswerFocusChangeListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LogUtil.error("Marlo", "获取焦点》》》》》》");
            // The bar is shown only if the input method manager reports it is active, so gaining
            // focus alone does not show it.
            if (activity.inputMethodManager.isActive()) {
                activity.addBookContainer.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.error("Marlo", "失去焦点》》》》》》");
            activity.inputMethodManager.hideSoftInputFromWindow(activity.answerEditText.getWindowToken(), 0);
            activity.addBookContainer.setVisibility(View.GONE);
        }
    }
}

/*
 * Keyboard visibility callback for the answer screen: the add-book bar is shown while the soft
 * keyboard is open and removed when it closes, so the bar follows the keyboard.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EditTextLimitHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

class AddAnswerKeyboardListener implements EditTextLimitHelper.KeyboardListener {
    final AddAnswerActivity activity;

    AddAnswerKeyboardListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden() {
        LogUtil.error("Marlo", "软件盘关闭");
        activity.addBookContainer.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        LogUtil.error("Marlo", "软件盘打开");
        activity.addBookContainer.setVisibility(View.VISIBLE);
    }
}

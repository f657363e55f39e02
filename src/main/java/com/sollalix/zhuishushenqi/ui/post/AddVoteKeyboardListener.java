/*
 * Soft-keyboard listener for the vote screen. When the keyboard appears, the edit layout is shown
 * only if the body field has focus; when the keyboard disappears, the edit layout is hidden
 * whatever field was focused.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.SoftKeyboardHelper;

class AddVoteKeyboardListener implements SoftKeyboardHelper.KeyboardListener {
    final AddVoteActivity activity;

    AddVoteKeyboardListener(AddVoteActivity addVoteActivity) {
        this.activity=addVoteActivity;
    }

    @Override
    public void onKeyboardShown(int visibleHeight) {
        if (activity.contentEdit.isFocused()) {
            LogUtil.error("Milo", "AAAA正文栏显示小键盘和编辑布局");
            activity.editLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onKeyboardHidden() {
        LogUtil.error("Milo", "BBBB正文栏隐藏小键盘和编辑布局");
        activity.editLayout.setVisibility(View.GONE);
    }
}

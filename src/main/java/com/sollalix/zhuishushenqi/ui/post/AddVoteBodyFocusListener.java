/*
 * Focus listener for the vote body field that ties the editing toolbar to focus. Gaining focus
 * shows the edit layout only while the input method is active, and losing focus hides the soft
 * keyboard and the edit layout.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtil;

import app.util.AppUtils;

class AddVoteBodyFocusListener implements View.OnFocusChangeListener {
    final AddVoteActivity activity;

    AddVoteBodyFocusListener(AddVoteActivity addVoteActivity) {
        this.activity=addVoteActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LogUtil.error("Milo", AppUtils.newBuilder("正文栏获取焦点显示小键盘和编辑布局imm.isActive() = ").append(activity.inputMethodManager.isActive()).toString());
            if (activity.inputMethodManager.isActive()) {
                activity.editLayout.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        LogUtil.error("Milo", "正文栏失去焦点显示小键盘和编辑布局");
        // The window token of contentEdit identifies which window's keyboard to close; flags 0
        // means no special hide conditions.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        activity.editLayout.setVisibility(View.GONE);
    }
}

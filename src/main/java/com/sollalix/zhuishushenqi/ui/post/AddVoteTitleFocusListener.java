/*
 * Focus listener for the vote title field: when the title gains focus, the edit layout with the
 * image insert button is hidden; losing focus changes nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtil;

class AddVoteTitleFocusListener implements View.OnFocusChangeListener {
    final AddVoteActivity activity;

    AddVoteTitleFocusListener(AddVoteActivity addVoteActivity) {
        this.activity=addVoteActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.editLayout.setVisibility(View.GONE);
            LogUtil.error("Milo", "标题栏获取焦点,隐藏图片插入按钮!");
        }
    }
}

/*
 * Text watcher that recolours the CommentInputPopup's send button as the input changes. It uses
 * one fixed colour when the field holds any character and another when it is empty. Only
 * onTextChanged does work.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SendButtonTextWatcher implements TextWatcher {
    final CommentInputPopup commentInputPopup;

    SendButtonTextWatcher(CommentInputPopup commentInputPopup) {
        this.commentInputPopup = commentInputPopup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including setText(""), so clearing the field after a send restores
        // the empty-state colour.
        if (!TextUtils.isEmpty(s)) {
            this.commentInputPopup.sendButton.setTextColor(-15308872);
        } else {
            this.commentInputPopup.sendButton.setTextColor(-7892839);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Mirrors the reply input into a preview TextView, copying the whole current text on each change.
 * The before and after hooks do nothing.
 */
package com.sollalix.zhuishushenqi.message.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class ReplyTextWatcher implements TextWatcher {
    final TextView previewView;

    ReplyTextWatcher(ReplyActivity activity, TextView preview) {
        previewView = preview;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every edit, so clearing the input also clears the preview.
        previewView.setText(charSequence);
    }
}

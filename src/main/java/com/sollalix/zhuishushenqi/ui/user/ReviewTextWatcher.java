/*
 * Enforces a 2000-character limit on the review content. onTextChanged keeps the latest text, and
 * afterTextChanged updates the count label and trims any excess before the cursor.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class ReviewTextWatcher implements TextWatcher
{
    final EditBookReviewActivity activity;
    private int selectionEnd;
    private int selectionStart;
    private CharSequence previousText;

    ReviewTextWatcher(EditBookReviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        this.selectionStart = this.activity.contentEdit.getSelectionStart();
        this.selectionEnd = this.activity.contentEdit.getSelectionEnd();
        // The counter reads previousText, the sequence saved in onTextChanged, so onTextChanged
        // must already have run for this edit.
        this.activity.wordCountText.setText(this.previousText.length() + "/2000");
        // Example: 2001 characters with the cursor at 2001 deletes index 2000, back to 2000. All
        // characters over the limit before the cursor are removed in one edit.
        if (this.previousText.length() > 2000)
        {
            int excess = this.previousText.length() - 2000;
            s.delete(this.selectionStart - excess, this.selectionEnd);
            int temp = this.selectionStart;
            // setText re-enters this watcher, which then sees at most 2000 characters and skips
            // trimming. The saved selection start is then restored as the cursor position.
            this.activity.contentEdit.setText(s);
            this.activity.contentEdit.setSelection(temp);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        this.previousText = s;
    }
}

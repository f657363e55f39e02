/*
 * Keeps the search screen in step with typing. Any change resets the selected word, and each
 * finished edit shows the clear button only for non-blank text.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        SearchActivity.setClearButtonVisible(this.activity, !AppUtils.isBlank(editable.toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any edit, even one that restores the same text, resets selectedWord to null.
        this.activity.selectedWord = null;
    }
}

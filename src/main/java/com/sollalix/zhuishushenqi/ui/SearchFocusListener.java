/*
 * On any focus change, shows the search box's clear button only when the input has non-blank text,
 * the same rule SearchTextWatcher applies after each edit.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        SearchActivity.setClearButtonVisible(this.activity, !AppUtils.isBlank(this.activity.searchInput.getText().toString()));
    }
}

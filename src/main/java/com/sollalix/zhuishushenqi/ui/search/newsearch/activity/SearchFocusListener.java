/*
 * Re-evaluates the search field's clear button on every focus change, passing whether the field
 * currently holds any text.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import android.text.TextUtils;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchMainActivity activity;

    SearchFocusListener(SearchMainActivity searchMainActivity) {
        this.activity = searchMainActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        SearchMainActivity searchMainActivity = this.activity;
        // The new focus state is not used; only the emptiness of the text decides.
        SearchMainActivity.updateClearButton(searchMainActivity, !TextUtils.isEmpty(searchMainActivity.searchInput.getText()));
    }
}

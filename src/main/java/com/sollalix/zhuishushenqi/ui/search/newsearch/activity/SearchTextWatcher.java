/*
 * Watches the search field's text. After every change it refreshes the clear button by whether the
 * field is empty. During a change it either resets the search view or requests suggestions.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchMainActivity activity;

    SearchTextWatcher(SearchMainActivity searchMainActivity) {
        this.activity = searchMainActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        SearchMainActivity.updateClearButton(this.activity, !TextUtils.isEmpty(editable));
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Clearing the field sets view state 2, moves the pager back to page 0 and drops the
        // userInputted flag.
        if (TextUtils.isEmpty(charSequence)) {
            this.activity.setViewState(2);
            this.activity.resultPager.setCurrentItem(0);
            this.activity.userInputted = false;
        } else if (this.activity.userInputted && this.activity.inputCount == 0) {
            this.activity.mPresenter.loadSearchSuggestions(charSequence.toString());
            this.activity.autoCompleteAdapter.setKeyword(charSequence.toString());
            this.activity.userInputted = false;
        }
    }
}

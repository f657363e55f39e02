/*
 * Keeps the search screen in step with typing. Each edit clears the activity's lastKeyword, and
 * after each edit the searching state is set from whether the text is non-blank.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;

class SearchTextWatcher implements TextWatcher {
	final NewBookHelpSearchActivity activity;

	SearchTextWatcher(NewBookHelpSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		NewBookHelpSearchActivity.setSearchingState(activity, !AppUtils.isBlank(s.toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.lastKeyword = null;
	}
}

/*
 * On any focus change of the search box, gained or lost, sets the searching state from whether the
 * box holds non-blank text, the same test the text watcher uses.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;

class SearchFocusListener implements View.OnFocusChangeListener {
	final NewBookHelpSearchActivity activity;

	SearchFocusListener(NewBookHelpSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		NewBookHelpSearchActivity.setSearchingState(activity, !AppUtils.isBlank(activity.searchInput.getText().toString()));
	}
}

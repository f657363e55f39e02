/*
 * Marks the search activity's userInputted field as true each time the search box reports input
 * from the user.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

class UserInputListener implements SearchEditText.OnUserInputListener {

	final SearchMainActivity activity;

	UserInputListener(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserInput() {
		activity.userInputted = true;
	}
}

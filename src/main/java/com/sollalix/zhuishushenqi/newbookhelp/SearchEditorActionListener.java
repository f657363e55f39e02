/*
 * Runs a search when the keyboard's editor action fires on the search box, whatever the action id.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final NewBookHelpSearchActivity activity;

	SearchEditorActionListener(NewBookHelpSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Input that is empty or only spaces shows a prompt instead of searching. Both branches
		// return true, so the action is always consumed.
		if (activity.searchInput.getText().toString().trim().equals("")) {
			ToastUtil.showToast(activity, "请输入要搜索的关键字");
			return true;
		} else {
			String keyword = activity.searchInput.getText().toString().trim();
			activity.doSearch(keyword, false);
			return true;
		}
	}
}

/*
 * Routes the post menu choice: index 0 opens topic creation and 1 opens vote creation, matching
 * the label order built in PostButtonClickListener. Any other index is ignored.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;

class PostMenuListener implements ReportDialogBuilder.OnReportListener {

	final BookPostTabActivity activity;

	PostMenuListener(BookPostTabActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onReport(View v, int i) {
		if (i == 0) {
			BookPostTabActivity.openAddTopic(activity);
		} else if (i == 1) {
			BookPostTabActivity.openAddVote(activity);
		}
	}
}

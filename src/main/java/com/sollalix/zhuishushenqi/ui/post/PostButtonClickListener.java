/*
 * Handles the post button on the book post tab screen by acting on whichever tab radio button is
 * checked. The discussion tab opens a menu offering topic or vote. The book-comment tab asks its
 * fragment to start a review. The short-comment tab posts a bus event and opens the short comment
 * editor. Each branch casts a fixed pager position to its fragment type, so adapter items 0, 1 and
 * 2 must match these tabs. If no listed tab is checked, only the tracking calls run.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ShortCommentEvent;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity;
import com.zhuishushenqi.R;

@NBSInstrumented
class PostButtonClickListener implements View.OnClickListener {

	final BookPostTabActivity activity;

	PostButtonClickListener(BookPostTabActivity activity) {
        this.activity = activity;
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.tabGroup.getCheckedRadioButtonId();
		int checkedid = activity.tabGroup.getCheckedRadioButtonId();
		if (checkedid == R.id.tab_discuss) {
			BookPostFragment fragment = (BookPostFragment) activity.pagerAdapter
					.getItem(0);
			if (fragment.getBookPostActivity() != null) {
				BookPostTabActivity tabActivity = fragment.getBookPostActivity();
				ReportDialogBuilder dialog = new ReportDialogBuilder(tabActivity, "发布",
						new String[] { "话题", "投票" }, -1,
						new PostMenuListener(tabActivity));
				dialog.createDialog().show();
			}
			// The content description is set even when the dialog was skipped because the fragment
			// was detached.
			v.setContentDescription("发布讨论");
		} else if (checkedid == R.id.tab_book_comment) {
			BookCommentFragment fragment = (BookCommentFragment) activity.pagerAdapter
					.getItem(1);
			fragment.startWriteReview();
			v.setContentDescription("写书评");
		} else if (checkedid == R.id.tab_short_comment) {
			ShortCommentFragment fragment = (ShortCommentFragment) activity.pagerAdapter
					.getItem(2);
			if (fragment.getActivity() != null) {
				BusHolder.getBus().post(new ShortCommentEvent(true));
				// A detached host gives an empty title here, and getBookId2 gives an empty id.
				Intent intent = EditShortCommentActivity.createIntent(
						fragment.getActivity(), fragment.getBookId2(),
						fragment.getBookPostActivity() == null ? "" : fragment
								.getBookPostActivity().getBookTitle()
								.toString(), "fromShortComment");
				fragment.startActivity(intent);
			}
			v.setContentDescription("写短评");
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}

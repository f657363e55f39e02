/*
 * Opens the personal page of a review's author when the avatar is clicked, using the clicked
 * view's context and the author id stored in the review.
 */
package com.sollalix.zhuishushenqi.adapter;


import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class ReviewAuthorClickListener implements View.OnClickListener {
	final BookReview review;

	ReviewAuthorClickListener(BookReviewAdapter adapter, BookReview review2) {
		review = review2;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket the click for the performance agent, and the analytics
		// helper records the click in between.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		v.getContext().startActivity(PersonalMesActivity.createIntent(v.getContext(), review.author.get_id()));
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();

	}
}

/*
 * Handles a click on a post author's avatar by opening that author's personal page. The intent is
 * built from the author id in the summary and started from the avatar's context.
 */
package com.sollalix.zhuishushenqi.adapter;


import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookHelpSummary;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class AuthorClickListener2 implements View.OnClickListener {
	/**
	 * Its context is used both to build the intent and to start the activity.
	 */
	final SmartImageView avatarView;
	final BookHelpSummary summary;

	AuthorClickListener2(PostAdapter adapter, SmartImageView avatarView2,
			BookHelpSummary summary2) {
		avatarView = avatarView2;
		summary = summary2;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket the whole click for the performance agent, and the
		// analytics helper records the click before the exit call.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		avatarView.getContext().startActivity(
				PersonalMesActivity.createIntent(avatarView
						.getContext(), summary.getAuthor().get_id()));
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();

	}
}

/*
 * Handles the intro button: it opens `FeedListActivity` and then finishes the intro activity it
 * was built with.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FeedIntroClickListener implements View.OnClickListener {
	
	FeedIntroClickListener(FeedIntroActivity activity) {
		this.activity = activity;
	}
	
	final FeedIntroActivity activity;

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v,this);
		Intent intent = new Intent(activity, FeedListActivity.class);
		activity.startActivity(intent);
		// Finishing the intro removes it from the back stack, so pressing back from the list does
		// not return here.
		activity.finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

}

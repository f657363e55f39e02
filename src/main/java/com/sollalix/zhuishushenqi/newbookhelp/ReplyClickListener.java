/*
 * Opens the answer detail screen's more menu on tap by passing the activity to its static
 * showMoreMenu, between the instrumentation enter and exit calls. This listener posts nothing
 * itself; what the menu offers is decided by showMoreMenu.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ReplyClickListener implements View.OnClickListener {
	final NewBookHelpAnswerDetailActivity activity;

	ReplyClickListener(NewBookHelpAnswerDetailActivity activity) {
		this.activity = activity;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NewBookHelpAnswerDetailActivity.showMoreMenu(activity);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

}

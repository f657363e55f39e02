/*
 * Clears the search history on tap through the search activity's static clearHistory, passing the
 * activity in. What is cleared and how the screen refreshes is left to that method. The click is
 * then reported to both tracking libraries.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SearchClickListener2 implements View.OnClickListener {
	final NewBookHelpSearchActivity activity;

	SearchClickListener2(NewBookHelpSearchActivity activity) {
		this.activity = activity;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NewBookHelpSearchActivity.clearHistory(activity);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

}

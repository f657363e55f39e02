/*
 * Restarts the search screen on tap: it finishes the current search activity and starts a new
 * instance of the same class from it. Any exception from either call is only printed. The tracking
 * calls sit after the try block, so the click is recorded whether or not an exception occurs.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ReopenSearchClickListener implements View.OnClickListener {
	final NewBookHelpSearchActivity activity;

	ReopenSearchClickListener(NewBookHelpSearchActivity activity) {
		this.activity = activity;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			// finish only marks this instance to close, so the same activity can still start the
			// new instance on the next line.
			activity.finish();
			Intent intent = new Intent(activity, NewBookHelpSearchActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}

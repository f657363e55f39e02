/*
 * Opens the book-help search screen from the first page when the bound view is tapped. The first
 * page is not finished, so it stays below the search screen on the back stack. The click is
 * reported to both tracking libraries before the method returns.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class OpenSearchClickListener implements View.OnClickListener {
	final NewBookHelpFirstPageActivity activity;

	OpenSearchClickListener(NewBookHelpFirstPageActivity activity) {
		this.activity = activity;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Intent intent = new Intent(activity, NewBookHelpSearchActivity.class);
		activity.startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}

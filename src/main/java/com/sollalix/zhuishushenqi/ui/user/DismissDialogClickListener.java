/*
 * Click handler that closes the activity's nameDialog, wrapped in the enter and exit calls of one
 * instrumentation library and a click report to another.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener
{
	final ModifyUserInfoActivity activity;
	
	DismissDialogClickListener(ModifyUserInfoActivity activity) {
	    this.activity = activity;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		// The enter and exit calls bracket the whole handler, so the dismiss runs between them and
		// the exit call stays last.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.nameDialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
		
	}
}

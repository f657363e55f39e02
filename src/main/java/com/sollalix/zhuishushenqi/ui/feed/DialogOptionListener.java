/*
 * Click handler for one option row of a dialog opened by FeedSettingActivity: it closes the dialog
 * and reports the chosen index back only when it differs from the current one.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 点击选项后关闭对话框，选项有变化时通知页面
@NBSInstrumented
class DialogOptionListener implements View.OnClickListener {
	final AlertDialog dialog;
	/**
	 * Index this row stands for; currentIndex is the option that was in effect when the dialog was
	 * built.
	 */
	final int selectedIndex;
	final int currentIndex;
	final FeedSettingActivity activity;

	DialogOptionListener(FeedSettingActivity activity, AlertDialog dialog, int select, int current) {
		this.activity = activity;
		this.dialog = dialog;
		selectedIndex = select;
		currentIndex = current;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		dialog.dismiss();
		// Choosing the option already in effect only closes the dialog, so the activity is not
		// told about a change that did not happen.
		if (selectedIndex != currentIndex) {
			FeedSettingActivity.onOptionSelected(activity, selectedIndex);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		NBSActionInstrumentation.onClickEventExit();
	}
}

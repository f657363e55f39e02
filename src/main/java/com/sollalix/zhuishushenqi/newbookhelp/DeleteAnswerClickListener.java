/*
 * Asks for confirmation before deleting an answer. It closes the more menu and then shows a dialog
 * whose confirm button runs AnswerDeleteConfirmListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DeleteAnswerClickListener implements View.OnClickListener {
	final NewBookHelpAnswerDetailActivity activity;
	
	DeleteAnswerClickListener(NewBookHelpAnswerDetailActivity activity) {
		this.activity = activity;
	}
	
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The more menu is dismissed first, so it is not left open behind the dialog.
		activity.moreMenu.dismiss();
		uk.me.lewisdeane.ldialogs.DialogBuilder dialogBuilder = new uk.me.lewisdeane.ldialogs.DialogBuilder(activity);
		dialogBuilder.title = "提示";
		dialogBuilder.message = "是否确定删除该回答？";
		AnswerDeleteConfirmListener confirmListener = new AnswerDeleteConfirmListener(activity);
		dialogBuilder.positiveText = "确定";
		dialogBuilder.positiveListener = confirmListener;
		dialogBuilder.negativeText = "取消";
		// Cancel has no action attached, so the delete path goes only through
		// AnswerDeleteConfirmListener on confirm.
		dialogBuilder.negativeListener = null;
		dialogBuilder.show();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}

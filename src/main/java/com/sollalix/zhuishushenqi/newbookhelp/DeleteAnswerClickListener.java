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
		// The more menu is dismissed first so it does not stay open behind the confirmation
		// dialog.
		activity.moreMenu.dismiss();
		uk.me.lewisdeane.ldialogs.d dialogBuilder = new uk.me.lewisdeane.ldialogs.d(activity);
		dialogBuilder.i = "提示";
		dialogBuilder.j = "是否确定删除该回答？";
		// This click only asks for confirmation. The delete itself is left to
		// AnswerDeleteConfirmListener.
		AnswerDeleteConfirmListener confirmListener = new AnswerDeleteConfirmListener(activity);
		dialogBuilder.k = "确定";
		dialogBuilder.c = confirmListener;
		dialogBuilder.l = "取消";
		dialogBuilder.d = null;
		dialogBuilder.k();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}

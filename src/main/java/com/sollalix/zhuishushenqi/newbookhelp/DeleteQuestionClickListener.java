/*
 * Handles the delete entry of the question detail's more menu. It closes the menu and shows a
 * confirm/cancel dialog whose confirm button hands off to DeleteConfirmListener, so deletion needs
 * a second tap. The performance agent's enter and exit calls bracket the click, and the click is
 * reported to analytics.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
 class DeleteQuestionClickListener implements View.OnClickListener {
    final NewBookHelpQuestionDetailActivity activity;

    DeleteQuestionClickListener(NewBookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The menu is closed before the dialog is built, so the dialog does not appear on top of
        // it.
        this.activity.moreMenu.dismiss();
        NewBookHelpQuestionDetailActivity activity = this.activity;
        // Ask for confirmation before deleting the question
        uk.me.lewisdeane.ldialogs.DialogBuilder dialogBuilder = new uk.me.lewisdeane.ldialogs.DialogBuilder(activity);
        dialogBuilder.title = "提示";
        dialogBuilder.message = "是否确定删除该提问？";
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(activity);
        dialogBuilder.positiveText = "确定";
        dialogBuilder.positiveListener = confirmListener;
        dialogBuilder.negativeText = "取消";
        // No action is attached to cancel, so declining leaves the question as it is.
        dialogBuilder.negativeListener = null;
        dialogBuilder.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

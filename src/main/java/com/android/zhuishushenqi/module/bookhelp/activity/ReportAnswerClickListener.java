/*
 * Opens a report dialog from the answer detail popup, listing the reasons from the
 * post_detail_report string array. Choosing one sends a report for the current answer through
 * ApiClient. The popup is dismissed first, and the body sits between the instrumentation enter and
 * exit hooks.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;


import com.android.zhuishushenqi.apimanager.ApiClient;
import android.content.DialogInterface;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
class ReportAnswerClickListener implements View.OnClickListener {
    final ZssqBookHelpAnswerDetailActivity activity;

    ReportAnswerClickListener(final ZssqBookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.morePopupWindow.dismiss();
        String[] reasons = this.activity.getResources().getStringArray(R.array.post_detail_report);
        uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(this.activity);
        dialog.title = "\u4e3e\u62a5";
        // The item listener receives the tapped row's zero-based index as which.
        dialog.setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                // report reasons are sent 1-based
                String reportType = String.valueOf(which + 1);
                // The toast is shown before the request is issued, without waiting for any reply.
                ToastUtil.showToast("举报成功，我们会尽快处理");
                String token = AppHelper.getTokenOrEmpty();
                // For example, the reason at index 2 goes out as type "3". The answer id is read
                // from the activity's args at tap time, and the token comes from getTokenOrEmpty.
                ApiClient.getInstance().reportAnswer(ReportAnswerClickListener.this.activity.args.getAnswerId(), reportType, token);
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

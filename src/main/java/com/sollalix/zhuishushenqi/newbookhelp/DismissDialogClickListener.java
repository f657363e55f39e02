/*
 * Handles a more-menu entry on the question detail screen by closing the menu and then starting
 * the activity's question sharing, with analytics and performance hooks around the click.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
 class DismissDialogClickListener implements View.OnClickListener {
    final NewBookHelpQuestionDetailActivity activity;

    DismissDialogClickListener(NewBookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // moreMenu is read from the activity when the click happens, so it must already exist when
        // this listener fires.
        this.activity.moreMenu.dismiss();
        NewBookHelpQuestionDetailActivity.shareQuestion(this.activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Click handler for the older first-page activity. It starts the add-question screen with a bare
 * intent, between the click tracking enter and exit calls.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 添加问题的按钮
 */
@NBSInstrumented
class FirstPageAddQuestionListener implements View.OnClickListener {

    final NewBookHelpFirstPageActivity activity;

    FirstPageAddQuestionListener(NewBookHelpFirstPageActivity newBookHelpFirstPageActivity) {
        this.activity = newBookHelpFirstPageActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // No extras are attached here, unlike the handler for the second first-page activity, so
        // the add-question screen gets no source position or path from this path.
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

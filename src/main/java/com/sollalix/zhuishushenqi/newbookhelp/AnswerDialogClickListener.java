/*
 * Menu item handler on the answer detail page: it closes the activity's moreMenu, then opens the
 * PostHelper report flow for the activity's answerId.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.PostHelper;

@NBSInstrumented
class AnswerDialogClickListener implements View.OnClickListener {
    final NewBookHelpAnswerDetailActivity activity;

    AnswerDialogClickListener(NewBookHelpAnswerDetailActivity newBookHelpAnswerDetailActivity) {
        activity = newBookHelpAnswerDetailActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.moreMenu.dismiss();
        new PostHelper(activity).report(activity.answerId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

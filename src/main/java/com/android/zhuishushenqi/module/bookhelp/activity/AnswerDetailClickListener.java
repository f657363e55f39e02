/*
 * Click listener for ZssqBookHelpAnswerDetailActivity that passes each click to the activity's
 * static sendComment. The work sits between the instrumentation enter and exit hooks, and the
 * view-click tracking call runs after sendComment returns, just before the exit hook.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class AnswerDetailClickListener implements View.OnClickListener {
    final ZssqBookHelpAnswerDetailActivity activity;

    AnswerDetailClickListener(final ZssqBookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The second argument is always null from this listener.
        ZssqBookHelpAnswerDetailActivity.sendComment(this.activity, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Opens the add-book screen from the answer screen when its button is tapped, passing no extras,
 * wrapped in instrumentation and click-tracking calls.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class AddBookClickListener implements View.OnClickListener {
    final AddAnswerActivity activity;

    AddBookClickListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity itself serves as the Context, so the new screen is started from the
        // activity without needing a new-task flag.
        Intent intent = new Intent(activity, AddBookActivity.class);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

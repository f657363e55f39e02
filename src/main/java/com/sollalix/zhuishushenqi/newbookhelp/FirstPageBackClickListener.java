/*
 * Back button handler for the second first-page activity: finishing the activity closes the
 * screen, and the tracking calls around it record the click.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FirstPageBackClickListener implements View.OnClickListener {

    final NewBookHelpFirstPageActivity2 activity;

    FirstPageBackClickListener(NewBookHelpFirstPageActivity2 newBookHelpFirstPageActivity2) {
        this.activity = newBookHelpFirstPageActivity2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // finish() only schedules the activity's teardown, so the tracking calls below still run
        // for this same click.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

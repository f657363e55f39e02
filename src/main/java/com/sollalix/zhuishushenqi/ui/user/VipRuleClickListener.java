/*
 * Opens a prebuilt intent from the VIP activity when the rule view is clicked. The launch sits
 * between the NBS click enter and exit calls, and the click is reported to Sensors Data after the
 * activity starts.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class VipRuleClickListener implements View.OnClickListener {
    final UserVIPActivity activity;
    final Intent intent;

    VipRuleClickListener(UserVIPActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The VIP activity is the context that starts the intent supplied at construction.
        this.activity.startActivity(this.intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

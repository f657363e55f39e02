/*
 * Makes any clicked view act as the back key by forwarding the click to the held activity's
 * onBackPressed.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public BackClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The exit hook comes last so the instrumentation span covers both the back action and the
        // click tracking.
        NBSActionInstrumentation.onClickEventExit();
    }
}

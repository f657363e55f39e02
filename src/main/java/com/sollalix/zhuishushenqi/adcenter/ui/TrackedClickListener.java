/*
 * Click listener whose onClick only records the click for analytics.
 */
package com.sollalix.zhuishushenqi.adcenter.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class TrackedClickListener implements View.OnClickListener {
    TrackedClickListener(AdPlaceholder adPlaceholder) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The analytics record sits between the tracing enter and exit calls, so exit must come
        // last and must always follow enter.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

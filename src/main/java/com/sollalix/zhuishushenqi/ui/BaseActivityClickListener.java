/*
 * Click handler that, between the click instrumentation hooks and view tracking, only casts its
 * stored ActivityMarker to SlideEndPageListener and calls getClass on it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity.ActivityMarker listener;

    /**
     * The BaseActivity argument is not kept; only the marker is stored, and a marker that is not a
     * SlideEndPageListener makes every click throw ClassCastException.
     */
    BaseActivityClickListener(BaseActivity baseActivity, BaseActivity.ActivityMarker activityMarker) {
        listener = activityMarker;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ((SlideEndPageListener) listener).getClass();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

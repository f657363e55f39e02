/*
 * Retry handler for the empty view. It reruns the fragment's product request, which shows the
 * loading message again and redraws the cards on success. The NBS and Sensors calls wrap the click
 * for instrumentation.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.monthly;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RetryListener implements View.OnClickListener {
    final ReaderMonthlyFragment fragment;

    RetryListener(ReaderMonthlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.loadProducts();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Re-runs RechargeFragment.loadProducts when the empty view's retry action is tapped, which puts
 * the empty view back in its loading state and repeats the product request. The NBS and Sensors
 * calls around it only bracket and record the click.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.payment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listener that handles retry action
 */
@NBSInstrumented
class RetryListener implements View.OnClickListener {
    RetryListener(RechargeFragment fragment) {
        mFragment = fragment;
    }

    private final RechargeFragment mFragment;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.mFragment.loadProducts();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

package com.arcsoft.hpay100.ui;

import android.content.DialogInterface;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Forwards the click as BUTTON_NEGATIVE to the owner's negativeListener. The click is wrapped by
 * both analytics SDKs' enter, track and exit calls.
 */
@NBSInstrumented
class NegativeTwoClickListener implements View.OnClickListener {
    final DialogBuilder owner;
    private final CustomDialog config;

    NegativeTwoClickListener(DialogBuilder owner, CustomDialog config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener receives the dialog object given at construction, not the clicked view.
        this.owner.negativeListener.onClick(this.config, DialogInterface.BUTTON_NEGATIVE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

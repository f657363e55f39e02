/*
 * Puts the activity into an error state when run: it hides the buy content, shows the message in
 * the empty view with code 1, and sets a retry tap that calls initEventAndData again.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RetryErrorRunnable implements Runnable {

    final ReaderBuyActivity activity;
    final String message;

    RetryErrorRunnable(ReaderBuyActivity activity, String msg){
        this.activity = activity;
        this.message = msg;
    }

    @Override
    public void run() {
        activity.showBuyContent(false);
        activity.emptyView.showErrorMsg(1, this.message);
        // Each run replaces the retry listener, and instrumentation enter and exit calls wrap the
        // retry handler.
        activity.emptyView.setOnRetry(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                activity.initEventAndData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}

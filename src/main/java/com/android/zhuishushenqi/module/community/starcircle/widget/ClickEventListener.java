/*
 * Click listener that posts a CountHolder(1) event on the shared bus. The post sits between the
 * NBS action enter and exit calls, and Sensors click tracking runs after it, so both analytics
 * hooks see every click.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.view.View;

import com.android.zhuishushenqi.starcircle.model.CountHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;

@NBSInstrumented
class ClickEventListener implements View.OnClickListener {

    /**
     * The BottomExpandedBookView argument is not stored, so every instance behaves the same.
     */
    ClickEventListener(BottomExpandedBookView bottomExpandedBookView) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // This is the same CountHolder(1) event that StarCircleVideoView.onClickUiToggle posts when it hides bottomContainer.
        BusHolder.getBus().post(new CountHolder(1));

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

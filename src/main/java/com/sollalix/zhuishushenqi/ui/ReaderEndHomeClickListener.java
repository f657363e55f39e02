/*
 * Leaves the reader's end page for the home screen: a click closes the end page's popup, starts
 * HomeActivity and finishes the end-page activity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

@NBSInstrumented
class ReaderEndHomeClickListener implements View.OnClickListener {
    final ReaderSlideEndPageActivity activity;

    ReaderEndHomeClickListener(ReaderSlideEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed first because a popup window still showing when its activity
        // finishes is leaked by the window manager.
        activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        // Finishing drops the end page from the back stack, so pressing back on the home screen
        // does not return to it.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Click listener for a BottomSheet choice. It closes the sheet, then asks
 * HomeActivity.startDownloadSafely to handle the stored target with the flag false, wrapped in NBS
 * click hooks and SensorsData tracking.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SheetFalseClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final BottomSheet sheet;
    final String target;

    SheetFalseClickListener(HomeActivity homeActivity, BottomSheet bottomSheet, String downloadTarget) {
        this.activity = homeActivity;
        this.sheet = bottomSheet;
        this.target = downloadTarget;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The sheet is dismissed before the download call, so it is already closed even if that
        // call fails.
        this.sheet.dismiss();
        // This is the same path as SheetTrueClickListener, differing only in passing false.
        HomeActivity.startDownloadSafely(this.activity, this.target, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

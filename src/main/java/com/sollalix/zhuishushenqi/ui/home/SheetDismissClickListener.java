/*
 * Click listener that only closes the given BottomSheet, surrounded by NBS click hooks and a
 * SensorsData click record.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SheetDismissClickListener implements View.OnClickListener {
    final BottomSheet sheet;

    SheetDismissClickListener(HomeActivity homeActivity, BottomSheet bottomSheet) {
        this.sheet = bottomSheet;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Unlike SheetTrueClickListener and SheetFalseClickListener, this listener starts no
        // download after dismissing.
        this.sheet.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

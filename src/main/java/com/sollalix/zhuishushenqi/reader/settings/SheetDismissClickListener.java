/*
 * Closes a BottomSheet when a view is clicked, between the enter/exit and view-click hooks of the
 * two click instrumentation libraries, in the same way DialogDismissClickListener does for an
 * AlertDialog.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class SheetDismissClickListener implements View.OnClickListener {
    final BottomSheet sheet;

    SheetDismissClickListener(BottomSheet sheetDialog) {
        this.sheet = sheetDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        BottomSheet target = this.sheet;
        // A null sheet is skipped, but the click is still tracked.
        if (target != null) {
            target.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

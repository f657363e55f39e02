package com.sollalix.zhuishushenqi.reader.settings;

import android.view.View;

import com.cocosw.bottomsheet.e;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dismisses the bottom sheet on click; a null sheet is skipped.
 */
@NBSInstrumented
class SheetDismissClickListener implements View.OnClickListener {
    final e sheet;

    SheetDismissClickListener(e sheetDialog) {
        this.sheet = sheetDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Enter and exit bracket the handler, so keep exit last.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        e target = this.sheet;
        if (target != null) {
            target.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Closes an AlertDialog when a view is clicked, wrapping the work between the enter/exit and
 * view-click hooks of the two click instrumentation libraries.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        AlertDialog target = this.dialog;
        // A null dialog is tolerated, and the click is still recorded by the tracking calls.
        if (target != null) {
            target.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The exit hook comes last so that it pairs with the enter hook at the start of onClick.
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Handles the protocol dialog's close icon as a refusal: it dismisses the dialog if it is still
 * showing and then finishes the host activity. Analytics hooks wrap the click on entry and exit.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DialogCloseListener implements View.OnClickListener {

    final AlertDialog dialog;
    final Activity activity;

    DialogCloseListener(ProtocolDialog protocolDialog, AlertDialog dialog_, Activity activity_) {
        dialog = dialog_;
        activity = activity_;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null and showing check avoids dismissing a dialog that is already gone; the activity
        // is finished in either case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

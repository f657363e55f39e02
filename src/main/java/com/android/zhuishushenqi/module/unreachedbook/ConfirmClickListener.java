/*
 * Handles the protocol dialog's confirm button: it stores in session prefs that the protocol was
 * accepted and dismisses the dialog, which triggers the dismiss listener's report. Analytics hooks
 * bracket the click.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    ConfirmClickListener(ProtocolDialog protocolDialog, AlertDialog dialog_) { dialog = dialog_; }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The button is enabled only while the agreement box is checked, so this flag is written
        // only after agreement.
        com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs.getInstance()
                .putBoolean("switch_unreachable_book_protocol", true);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

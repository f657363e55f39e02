/*
 * Dialog button listener that closes the dialog, forwards the click to the wrapped listener when
 * there is one, and then records it through Sensors Data tracking.
 */
package com.arcsoft.hpay100.ui;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    private final DialogInterface.OnClickListener delegate;

    DialogDismissClickListener(DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener _delegate = this.delegate;
        // Dismissal happens before the delegate runs, so the delegate sees an already closed
        // dialog; with a null delegate, only the dismissal and the tracking take place.
        dialog.dismiss();
        if (_delegate != null) {
            this.delegate.onClick(dialog, which);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}

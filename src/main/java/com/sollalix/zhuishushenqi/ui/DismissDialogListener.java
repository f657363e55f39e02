/*
 * Dialog button handler that only dismisses the dialog and reports the button press to analytics.
 * The constructor's activity argument is not stored.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}

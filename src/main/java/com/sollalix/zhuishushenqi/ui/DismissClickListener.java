/*
 * Closes the dialog whose button was pressed, then reports the click to Sensors Data.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is not stored; the listener keeps no state.
     */
    DismissClickListener(FunMemeActivity funMemeActivity) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Dismissal happens first, so tracking runs even on a dialog already closing.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}

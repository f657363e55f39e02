/*
 * Click handler for a dialog button that closes the dialog and then reports the click to the
 * analytics helper.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AddGirlTopicDismissListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is accepted but not stored.
     */
    AddGirlTopicDismissListener(AddGirlTopicActivity addGirlTopicActivity) {}

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}

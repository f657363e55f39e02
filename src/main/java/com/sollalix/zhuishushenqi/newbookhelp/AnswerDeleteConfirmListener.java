/*
 * Dialog button handler that deletes the current answer through
 * NewBookHelpAnswerDetailActivity.deleteAnswer, then reports the click to Sensors tracking.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AnswerDeleteConfirmListener implements DialogInterface.OnClickListener {
    final NewBookHelpAnswerDetailActivity activity;

    AnswerDeleteConfirmListener(NewBookHelpAnswerDetailActivity newBookHelpAnswerDetailActivity) {
        activity = newBookHelpAnswerDetailActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        NewBookHelpAnswerDetailActivity.deleteAnswer(activity);
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}

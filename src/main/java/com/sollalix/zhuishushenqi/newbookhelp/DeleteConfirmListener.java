/*
 * Runs the question deletion on the detail activity when the confirmation dialog's button that
 * holds this listener is pressed, then reports that dialog click to analytics.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

 class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NewBookHelpQuestionDetailActivity activity;

    DeleteConfirmListener(NewBookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so this listener deletes on whichever button it is attached
        // to; DeleteQuestionClickListener attaches it only to the confirm button.
        NewBookHelpQuestionDetailActivity.deleteQuestion(this.activity);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}

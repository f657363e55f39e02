/*
 * Handles the positive button of the delete dialog by choosing a presenter call from the
 * activity's args. If isSelected is true, it calls deleteAnswer2. Otherwise, if isHelpBlocked is
 * true, it calls adminDeleteAnswer2. If neither is true, no request is sent.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DeleteAnswerConfirmListener implements DialogInterface.OnClickListener {
    final ZssqBookHelpAnswerDetailActivity activity;

    DeleteAnswerConfirmListener(final ZssqBookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int which) {
        // With no presenter nothing is requested, but the dialog click is still tracked.
        if (this.activity.mPresenter != null) {
            if (this.activity.args.isSelected()) {
                this.activity.mPresenter.deleteAnswer2(this.activity.args.getAnswerId());
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                // This return keeps trackDialog from running twice, so every path tracks the click
                // exactly once.
                return;
            }

            if (this.activity.args.isHelpBlocked()) {
                this.activity.mPresenter.adminDeleteAnswer2(this.activity.args.getAnswerId());
            }
        }

        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}

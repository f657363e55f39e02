/*
 * Runs when the user confirms the delete dialog and picks the delete call from the args held by
 * DeleteMenuListener: block managers get the admin call first, then the question owner the normal
 * one, and for anyone else only the tap is tracked.
 */
package com.android.zhuishushenqi.bookhelp.args;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to the popup's args and presenter.
     */
    final DeleteMenuListener outer;

    DeleteConfirmListener(DeleteMenuListener menuListener) {
        this.outer = menuListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        if (outer.args.isHelpBlocked()) {
            outer.presenter.adminDeleteQuestion2(this.outer.args.getQuestionId());
        } else if (AppHelper.isCurrentUser(this.outer.args.getAnswerText())) {
            this.outer.presenter.deleteQuestion2(this.outer.args.getQuestionId());
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}

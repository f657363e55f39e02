/*
 * Click listener for the exit dialog's continue button. It only dismisses the dialog, allowing
 * state loss, without running dismissCallback, and then reports the click to analytics.
 */
package com.android.zhuishushenqi.module.active;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class DismissClickListener implements View.OnClickListener {
    public final ExitConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DismissClickListener(ExitConfirmDialog exitConfirmDialog) {
        this.dialog = exitConfirmDialog;
    }
}

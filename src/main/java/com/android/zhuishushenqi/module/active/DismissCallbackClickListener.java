/*
 * Click listener for the exit dialog's close icon that dismisses the dialog and then runs its
 * dismissCallback, if one is set.
 */
package com.android.zhuishushenqi.module.active;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class DismissCallbackClickListener implements View.OnClickListener {
    public final ExitConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        ExitConfirmDialog exitConfirmDialog = this.dialog;
        // Dismissing comes first, so the callback runs after the dismiss has been requested. A
        // null callback is skipped.
        exitConfirmDialog.dismissAllowingStateLoss();
        Runnable runnable = exitConfirmDialog.dismissCallback;
        if (runnable != null) {
            runnable.run();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DismissCallbackClickListener(ExitConfirmDialog exitConfirmDialog) {
        this.dialog = exitConfirmDialog;
    }
}

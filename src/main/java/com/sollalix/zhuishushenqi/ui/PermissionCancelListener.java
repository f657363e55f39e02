/*
 * Finishes the owning permission activity when its dialog is cancelled, unless the activity is
 * already finishing.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

class PermissionCancelListener implements DialogInterface.OnCancelListener {

    final PermissionActivity activity;

    PermissionCancelListener(PermissionActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if(!activity.isFinishing()) {

            activity.finish();

        }    
    }
}

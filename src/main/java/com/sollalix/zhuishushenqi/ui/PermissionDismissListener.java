/*
 * Ends the owning PermissionActivity as soon as the dialog it is attached to is dismissed.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

 class PermissionDismissListener implements DialogInterface.OnDismissListener {
     final PermissionActivity activity;

     PermissionDismissListener(PermissionActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onDismiss(DialogInterface dialog) {
         // Dismissal can follow a finish the activity already began, so finish is not called again
         // then.
         if (!activity.isFinishing())
             activity.finish();
     }
 }

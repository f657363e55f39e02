/*
 * Treats the back key in the protocol dialog as a refusal: it dismisses the dialog and finishes
 * the host activity, consuming the event; every other key is left unhandled.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final Activity activity;

    BackKeyListener(ProtocolDialog protocolDialog, Activity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }
}

/*
 * Dialog key listener that lets the back key cancel its dialog only when the cancelable flag
 * allows it.
 */
package com.arcsoft.hpay100.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    private final boolean cancelable;
    private final Dialog dialog;

    BackKeyListener(boolean cancelable, Dialog dialog) {
        this.cancelable = cancelable;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Other keys and the up event pass through.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (this.cancelable) {
            this.dialog.cancel();
        }
        // Returning true even when not cancelable consumes the back press, so the dialog's own
        // back handling never sees it and the dialog stays open.
        return true;
    }
}

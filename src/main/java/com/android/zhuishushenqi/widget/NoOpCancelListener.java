/*
 * A cancel listener that does nothing; the helper passed to the constructor is not kept.
 */
package com.android.zhuishushenqi.widget;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnCancelListener {
    NoOpCancelListener(ProgressDialogHelper helper) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}

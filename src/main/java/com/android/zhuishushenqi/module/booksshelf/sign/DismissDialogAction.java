/*
 * Wraps a dialog dismissal as a no-argument Kotlin function, so Kotlin code can take it as a
 * callback.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import com.android.zhuishushenqi.widget.PopupDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class DismissDialogAction implements Function0<Unit> {
    final PopupDialog dialog;

    DismissDialogAction(PopupDialog popupDIalog) {
        dialog = popupDIalog;
    }

    @Override
    public Unit invoke()
    {
        // With no dialog the call does nothing; both paths return null in place of Unit.
        if (dialog == null) {
            return null;
        } else
        {
            dialog.dismiss();
            return null;
        }
    }
}

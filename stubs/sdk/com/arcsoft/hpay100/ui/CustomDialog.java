// Stand-in for the hpay carrier-billing SDK's dialog: a plain Dialog.
package com.arcsoft.hpay100.ui;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}

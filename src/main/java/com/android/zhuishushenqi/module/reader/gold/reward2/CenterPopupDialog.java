/*
 * Popup dialog with full width, wrapped height and half-strength dimming. No gravity is set, so
 * its placement comes from the window defaults. show only forwards to the Dialog implementation.
 */
package com.android.zhuishushenqi.module.reader.gold.reward2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

public class CenterPopupDialog extends BasePopupDialog {
    public CenterPopupDialog(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public void applyWindowParams() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setDimAmount(0.5f);
    }

    @Override
    public void show() {
        super.show();
    }
}

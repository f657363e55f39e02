/*
 * Popup dialog that spans the screen width, wraps its content height, sits at the bottom edge and
 * dims what lies behind to half strength. These settings apply when BasePopupDialog.onCreate calls
 * applyWindowParams.
 */
package com.android.zhuishushenqi.module.reader.gold.reward2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class BottomPopupDialog extends BasePopupDialog {
    @Override
    protected void applyWindowParams() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0.5f);
    }

    public BottomPopupDialog(Context context, View contentView) {
        super(context, contentView);
    }
}

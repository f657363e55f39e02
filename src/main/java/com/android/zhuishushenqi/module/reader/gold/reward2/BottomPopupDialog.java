package com.android.zhuishushenqi.module.reader.gold.reward2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

public class BottomPopupDialog extends BasePopupDialog {
    @Override
    protected void applyWindowParams() {
        // Transparent background, full width, content height, gravity 80 (Gravity.BOTTOM) pins it
        // to the bottom, half dim.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0.5f);
    }

    public BottomPopupDialog(Context context, View contentView) {
        super(context, contentView);
    }
}

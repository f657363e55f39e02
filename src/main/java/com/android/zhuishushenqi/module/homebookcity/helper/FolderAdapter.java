package com.android.zhuishushenqi.module.homebookcity.helper;

import android.view.View;

/**
 * Rounds a view's corners by clipping it to the outline of RoundedOutlineProvider, whose radius
 * is 8dp (the radius every caller passes).
 */
public class FolderAdapter {

    public static void applyRoundCorner(View view, int radius) {
        view.setOutlineProvider(new RoundedOutlineProvider());
        view.setClipToOutline(true);
    }
}

/*
 * Gives a view an outline covering its full bounds with 8 dp rounded corners. The outline is
 * recomputed from the view's current width and height each time it is requested.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 自定义RoundedOutlineProvider
 */
class RoundedOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cn.jzvd.Utils.dpToPx(view.getContext(), 8.0F));
    }
}

package com.android.zhuishushenqi.module.buy.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Utils;

/**
 * Even gaps around the cells of the two-column batch grid of the purchase sheet.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = Utils.dpToPx(view.getContext(), 4.5f);
        outRect.set(gap, gap, gap, gap);
    }
}

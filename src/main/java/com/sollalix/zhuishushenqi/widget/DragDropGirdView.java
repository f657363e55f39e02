package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * The grid a DragDropDispatcher serves: it tells which item view lies under a point.
 */
public class DragDropGirdView extends GridView implements DragDropDispatcher.DragListener {
    private final Rect hitRect = new Rect();

    public DragDropGirdView(Context context) {
        super(context);
    }

    public DragDropGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The visible child whose bounds hold (x, y) in this grid's coordinates, or null. */
    public View findItemViewAt(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }
}

/*
 * Splits touch gestures between this list and its parent. On press it claims the gesture by
 * forbidding the parent to intercept. On each move it measures the offset from the press point and
 * hands the gesture back to the parent only when the movement is mostly vertical. All other events
 * go to RecyclerView's normal handling.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直滑动时允许父布局拦截事件，其余情况由自身处理
 */
public class CustomRecyclerView extends RecyclerView {
    /**
     * Press coordinates in view space, written on ACTION_DOWN and read on every ACTION_MOVE of the
     * same gesture.
     */
    private int downX;
    private int downY;
    /**
     * System touch slop for this context, scaled to screen density, used as the distance threshold
     * below.
     */
    private int touchSlop;

    public CustomRecyclerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getX();
                downY = (int) e.getY();
                // Blocking the parent at press time lets this view see the moves before the parent
                // can take the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getY();
                int moveX = (int) e.getX();
                int offsetX = moveX - downX;
                int offsetY = moveY - downY;
                // With a touch slop of 8 px, a move of dy=20 and dx=10 passes (10 < 16) and frees
                // the parent; dx=20 fails and this view keeps the gesture.
                if (Math.abs(offsetY) > touchSlop && Math.abs(offsetX) < touchSlop * 2) {//上下滑
                    //请求父亲处理事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}

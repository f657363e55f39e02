/*
 * A RecyclerView that slows only its first fling, cutting the vertical speed to one eighth; later
 * flings pass through unchanged.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BookShelfRecycleView extends RecyclerView {
    /**
     * Set on the first fling and never cleared, so the slowdown happens once per view instance.
     */
    private boolean flingSlowed;

    public BookShelfRecycleView(Context context) {
        super(context);
    }

    public BookShelfRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfRecycleView(Context context, @Nullable AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // For example, a velocityY of 8000 becomes 1000, and 7 becomes 0 after the int cast.
        // velocityX is never changed.
        if (!BookShelfRecycleView.this.flingSlowed) {
            BookShelfRecycleView.this.flingSlowed = true;
            //仅首次滑动时纵向速度降为八分之一
            return super.fling(velocityX, (int) (velocityY * 1f / 8));
        }
        return super.fling(velocityX, velocityY);
    }
}

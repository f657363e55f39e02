/*
 * An AppBarLayout behavior that checks the app bar offset after every nested pre-scroll and nested
 * scroll. When a non-touch (fling) scroll pushes the bar against either end of its range, it stops
 * that fling on the scrolling target.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout
            , AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        // dy here is the full distance the child proposes, before any of it is consumed.
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, abl, target, type);
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout
            , AppBarLayout abl, View target
            , int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed
            , int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the leftover dyUnconsumed is checked, meaning what the scrolling child could not
        // take.
        stopNestedScrollIfNeeded(dyUnconsumed, abl, target, type);
    }

    // Stops a non-touch (fling) nested scroll once the app bar has reached either end of its range.
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {

            final int curOffset = getTopAndBottomOffset();
            // An upward fling at offset 0 means the bar is already fully expanded, so there is
            // nothing left to move.
            if (dy < 0 && curOffset == 0) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }

            // A downward fling stops once the offset reaches -abl.getTotalScrollRange().
            if (dy > 0 && curOffset == -abl.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}

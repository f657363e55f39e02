/*
 * A coordinator behavior that joins only vertical nested scrolls and consumes none of their
 * pre-scroll distance, so the scrolling target keeps all of it.
 */
package com.sollalix.zhuishushenqi.mine.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.widget.NestedScrollWebView;
import com.zhuishushenqi.R;

public class ScrollBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Null when the no-argument constructor is used; only the layout-inflation constructor sets
     * it.
     */
    Context context;

    public ScrollBehavior() {
    }

    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning false for a horizontal-only scroll means no further nested callbacks reach
        // this behavior for that scroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The consumed array is left untouched, so nothing in this method changes the scroll.
        SystemUtils.AppUtils.systemDpToPx(150.0F);
        NestedScrollWebView wv_webPage = coordinatorLayout.findViewById(R.id.wv_web_page);
         Log.i("ScrollBehavior", ""+0);
    }

}

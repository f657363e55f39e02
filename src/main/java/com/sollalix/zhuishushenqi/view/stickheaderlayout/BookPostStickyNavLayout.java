package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The book discussion page's column: the book header on top, then the tab indicator and the
 * pager. Scrolling it by getTopViewHeight() hides the header and leaves the tabs at the top.
 */
public class BookPostStickyNavLayout extends LinearLayout {

    public BookPostStickyNavLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BookPostStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Height of the header above the tabs (the first child). */
    public int getTopViewHeight() {
        View top = getChildCount() > 0 ? getChildAt(0) : null;
        return top == null ? 0 : top.getHeight();
    }
}

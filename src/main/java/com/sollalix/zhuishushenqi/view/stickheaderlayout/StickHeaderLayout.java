package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The column that holds the sticky header (the tabs) above the pager of lists. The header stays
 * on top while the list of the current page scrolls under it.
 */
public class StickHeaderLayout extends LinearLayout {

    public StickHeaderLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

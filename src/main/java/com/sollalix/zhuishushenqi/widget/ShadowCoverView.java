package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A book cover (CoverView) raised with a drop shadow, as on the search page's rank cards.
 */
public class ShadowCoverView extends CoverView {

    public ShadowCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(3 * context.getResources().getDisplayMetrics().density);
    }
}

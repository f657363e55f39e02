package com.android.zhuishushenqi.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rating stars in a smaller size, for a rating row inside a page.
 */
public class SmallRippleStarRatingBar extends RippleStarRatingBar {

    public SmallRippleStarRatingBar(Context context) {
        super(context);
    }

    public SmallRippleStarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getStarSizeDp() {
        return 20;
    }
}

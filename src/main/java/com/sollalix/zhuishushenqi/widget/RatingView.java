package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhuishushenqi.R;

/**
 * The rating of a review: as many full stars as the value (0 to 5), the rest empty.
 */
public class RatingView extends LinearLayout {
    private final ImageView[] stars = new ImageView[5];

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < stars.length; i++) {
            stars[i] = new ImageView(context);
            addView(stars[i], new LayoutParams(size, size));
        }
        setValue(0);
    }

    public void setValue(int value) {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < value ? R.drawable.ic_rating_star_full : R.drawable.ic_rating_star_empty);
        }
    }
}

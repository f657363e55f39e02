package com.android.zhuishushenqi.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhuishushenqi.R;

/**
 * Five stars the user taps to rate from 1 to 5; the listener is told the new rating.
 */
public class RippleStarRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }

    private final ImageView[] stars = new ImageView[5];
    private int rating;
    private OnRatingChangeListener listener;

    public RippleStarRatingBar(Context context) {
        this(context, null);
    }

    public RippleStarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (getStarSizeDp() * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < stars.length; i++) {
            ImageView star = new ImageView(context);
            final int value = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                    if (listener != null) {
                        listener.onRatingChange(value);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            addView(star, lp);
            stars[i] = star;
        }
        setRating(0);
    }

    protected int getStarSizeDp() {
        return 30;
    }

    public void setmRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < rating ? R.drawable.ic_rating_star_full : R.drawable.ic_rating_star_empty);
        }
    }

    public int getRating() {
        return rating;
    }
}

package com.android.zhuishushenqi.widget.rankingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical list of five StarRankingItemView rows, with five stars at the top down to one star at
 * the bottom.
 */
public class StarRankingGroupView extends LinearLayout {
    /**
     * Constructor used when instantiating views from code
     *
     * @param context
     */
    public StarRankingGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Constructor used when instantiating views from XML
     *
     * @param context
     * @param attrs
     */
    public StarRankingGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

    }

    /**
     * Constructor used when instantiating views from XML and with a default
     * style
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public StarRankingGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

    }

    /**
     * 设置默认的Rating数值，各星级进度均为0
     */
    public void setDefaultRatingData() {
        // Clearing first makes repeated calls replace the rows instead of appending more; new rows
        // are created on every call.
        removeAllViews();
        StarRankingItemView item = new StarRankingItemView(getContext());
        item.setData(5, 0);
        this.addView(item);
        item = new StarRankingItemView(getContext());
        item.setData(4, 0);
        this.addView(item);
        item = new StarRankingItemView(getContext());
        item.setData(3, 0);
        this.addView(item);
        item = new StarRankingItemView(getContext());
        item.setData(2, 0);
        this.addView(item);
        item = new StarRankingItemView(getContext());
        item.setData(1, 0);
        this.addView(item);
    }

    /**
     * 设置Rating的数值
     *
     * @param one
     * @param two
     * @param three
     * @param four
     * @param fiver
     */
    public void setRatingData(int one, int two, int three, int four, int fiver) {
        // The arguments map in reverse order to the rows, so fiver fills the top row and one fills
        // the bottom row. Each value is passed on as a progress percent.
        removeAllViews();
        StarRankingItemView item = new StarRankingItemView(getContext());
        item.setData(5, fiver);
        this.addView(item);
        item = new StarRankingItemView(getContext());
        item.setData(4, four);
        this.addView(item);
        item = new StarRankingItemView(getContext());
        item.setData(3, three);
        this.addView(item);
        item = new StarRankingItemView(getContext());
        item.setData(2, two);
        this.addView(item);
        item = new StarRankingItemView(getContext());
        item.setData(1, one);
        this.addView(item);
    }
}

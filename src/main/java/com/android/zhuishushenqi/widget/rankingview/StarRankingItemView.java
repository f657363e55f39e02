/*
 * Builds one rating row: a right-aligned strip of five small star images followed by a
 * SimpleProgressBar. initViews creates both children once, and setData refills the stars and
 * passes the progress to the bar, so it can be called again on the same row. Both children have
 * zero width with weights 1 and 2, so the row's width left after margins is split between them in
 * a 1:2 ratio.
 */
package com.android.zhuishushenqi.widget.rankingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhuishushenqi.R;

public class StarRankingItemView extends LinearLayout {
    private LinearLayout starContainer;
    private SimpleProgressBar progressBar;
    /**
     * Set at the start of initViews, before any dpToPx call; until then dpToPx would return 0 for
     * every input.
     */
    private float density;

    /**
     * Constructor used when instantiating views from code
     *
     * @param context
     */
    public StarRankingItemView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Rounds to the nearest pixel, e.g. 7 dp at density 3 gives (int) 21.5 = 21.
     */
    private int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }

    private void initViews(Context context) {
        density = getContext().getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        removeAllViews();
        starContainer = new LinearLayout(context);
        // The weight assigns the width; the 7 dp height matches the star images.
        LayoutParams param = new LayoutParams(dpToPx(0), dpToPx(7));
        param.gravity = Gravity.CENTER_VERTICAL;
        param.weight = 1f;
        param.setMargins(dpToPx(1), dpToPx(1), dpToPx(0), dpToPx(0));
        starContainer.setLayoutParams(param);
        // Right gravity keeps the stars next to the progress bar.
        starContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        progressBar = new SimpleProgressBar(context);
        LayoutParams param1 = new LayoutParams(dpToPx(0), dpToPx(3));
        param1.setMargins(dpToPx(5), 0, 0, 0);
        param1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        param1.weight = 2f;
        progressBar.setLayoutParams(param1);
        addView(starContainer);
        addView(progressBar);
    }

    /**
     * 设置内容
     */
    public void setData(int star, int progress) {
        // Clearing first keeps exactly five images when setData is called again.
        starContainer.removeAllViews();
        // Counts above 5 are capped; zero or negative counts leave all five stars gray.
        if (star > 5) {
            star = 5;
        }
        for (int i = 0; i < 5; i++) {
            LinearLayout parent = starContainer;
            // The first star images are lit and the rest gray, e.g. star 3 gives three lit and two
            // gray.
            boolean show = i < star;
            Context context = getContext();
            ImageView starImg = new ImageView(context);
            int icon = show ? R.drawable.star_icon_details_small_light : R.drawable.star_icon_details_small_gray;
            starImg.setImageResource(icon);
            LayoutParams param = new LayoutParams(dpToPx(7), dpToPx(7));
            starImg.setLayoutParams(param);
            parent.addView(starImg);
        }
        // The bar reads this as a percentage of its width.
        progressBar.setProgress(progress);
    }

    /**
     * Constructor used when instantiating views from XML
     *
     * @param context
     * @param attrs
     */
    public StarRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Constructor used when instantiating views from XML and with a default
     * style
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public StarRankingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}

/*
 * Caps a ScrollView's height: with a non-zero maxHeight, measurement replaces the parent's height
 * spec with an at-most spec of that size, so taller content scrolls. Zero disables the cap; the
 * value comes from the max_height attribute or setViewMaxHeight.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zhuishushenqi.R;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = typedArray.getDimensionPixelSize(
                R.styleable.MaxHeightScrollView_max_height, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // E.g. with a cap of 600 px, content of 900 px measures 600 and scrolls, while content of
        // 300 px measures 300.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                maxHeight, MeasureSpec.AT_MOST));
    }

    public void setViewMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap take effect on the next measure pass.
        requestLayout();
    }
}

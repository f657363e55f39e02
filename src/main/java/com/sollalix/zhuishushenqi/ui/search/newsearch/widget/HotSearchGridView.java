/*
 * A GridView that, when its height is wrap_content, measures against a very large at-most height
 * so that every row is laid out rather than scrolled. Any other height spec is passed through
 * unchanged.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HotSearchGridView extends GridView {

    public HotSearchGridView(Context context) {
        super(context);
    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the size is shifted right by two because a
     * measure spec keeps its mode in the top two bits. getLayoutParams must be non-null by measure
     * time.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时按最大高度测量，使网格完整展开
        super.onMeasure(widthMeasureSpec, getLayoutParams().height == -2 ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public HotSearchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSearchGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Keeps its children in a horizontal row: every constructor sets HORIZONTAL after super, which
 * replaces any orientation read from XML attributes. CategoryDetailFilterLayout relies on this to
 * put its pinned first item and its scroller side by side.
 */
package com.sollalix.zhuishushenqi.ui.category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 分类详情页 筛选部分：字数
 */
public class CategoryDetailFilterWordCountLayout extends LinearLayout {

    public CategoryDetailFilterWordCountLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CategoryDetailFilterWordCountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public CategoryDetailFilterWordCountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}

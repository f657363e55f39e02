/*
 * Wraps exactly one content child and adds an empty-state view and a loading view beside it. Both
 * are inflated from the emptyLayout and loadingLayout attributes, or from a shared default layout
 * when an attribute is absent. After inflation only the content is visible and the other two views
 * are hidden.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zhuishushenqi.R;

/**
 * 在布局最外层包一层容器，孩子只能有一个，你可以在布局参数中自定义emptyLayout和loadingLayout加载数据为空时或加载中时显示的布局
 */

public class LoadingContainer extends FrameLayout {

    private final View emptyView;
    private final View loadingView;
    private View contentView;

    public LoadingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingContainer);
        int emptyLayoutId = ta.getResourceId(R.styleable.LoadingContainer_emptyLayout,
                R.layout.loading_container_default_layout);
        int loadingLayoutId = ta.getResourceId(R.styleable.LoadingContainer_loadingLayout,
                R.layout.loading_container_default_layout);
        // Recycled right after reading, since only the two resource ids are needed.
        ta.recycle();
        emptyView = LayoutInflater.from(context).inflate(emptyLayoutId, this, false);
        loadingView = LayoutInflater.from(context).inflate(loadingLayoutId, this, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked before the two extra views are added, so it counts only the children declared in
        // XML; zero children, or two or more, throw.
        if (getChildCount() != 1) {
            throw new RuntimeException("You must set one content child!");
        }
        contentView = getChildAt(0);
        addView(emptyView);
        addView(loadingView);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }
}

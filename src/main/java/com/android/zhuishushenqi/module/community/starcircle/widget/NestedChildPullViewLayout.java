/*
 * Pull-to-refresh list whose inner list is a NestedListView, so the list can take part in nested
 * scrolling.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NestedChildPullViewLayout extends PullToRefreshListView {
    public NestedChildPullViewLayout(Context context) {
        super(context);
    }

    public NestedChildPullViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new NestedListView(context, attrs);
    }

    /**
     * Both factory methods return the same type, so whichever one the pull-to-refresh base uses
     * yields a NestedListView.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv;
        lv = new NestedListView(context, attrs);
        return lv;
    }
}

package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Pull-to-refresh list that subclasses give a header row (see LabelPtrListView).
 */
public class HeaderPtrListView extends PullToRefreshListView {

    public HeaderPtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its OnLastItemListener when the user has scrolled to its last row, so the
 * next page can be loaded. The listener is told once per arrival at the end.
 */
public class ScrollLoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLastItemListener {
        void onLastItem();
    }

    private OnLastItemListener listener;
    private boolean atEnd;

    public ScrollLoadListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public ScrollLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnLastItemListener(OnLastItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean end = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (end && !atEnd && listener != null) {
            listener.onLastItem();
        }
        atEnd = end;
    }
}

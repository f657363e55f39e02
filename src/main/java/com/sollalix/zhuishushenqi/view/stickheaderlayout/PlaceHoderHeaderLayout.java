package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * The frame around a page's list under the sticky header. It reports the list's scrolling to its
 * OnScrollListener: every scroll, and the end of a scroll (position 0 when the list stopped).
 */
public class PlaceHoderHeaderLayout extends FrameLayout {

    public interface OnScrollListener {
        void onScroll(int firstVisible, int visibleCount, int totalItemCount);

        void onScrollEnd(int pos);
    }

    private OnScrollListener listener;

    public PlaceHoderHeaderLayout(Context context) {
        super(context);
    }

    public PlaceHoderHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private AbsListView listView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
        }
        return null;
    }

    public void setOnListViewScrollListener(OnScrollListener listener) {
        this.listener = listener;
        AbsListView list = listView();
        if (list == null) {
            return;
        }
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && PlaceHoderHeaderLayout.this.listener != null) {
                    PlaceHoderHeaderLayout.this.listener.onScrollEnd(0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PlaceHoderHeaderLayout.this.listener != null) {
                    PlaceHoderHeaderLayout.this.listener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    void scrollListToTop() {
        AbsListView list = listView();
        if (list != null) {
            list.setSelection(0);
        }
    }
}

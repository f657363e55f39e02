/*
 * Scroll view that reports every scroll change to an optional listener and calls a separate
 * callback whenever the bottom edge of the view reaches the end of the content. Each listener is
 * kept in a field that may be null and is checked before use.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ListenedScrollView extends ScrollView {

    private ScrollListener scrollListener;
    private ScrollToBottomListener scrollToBottomListener = null;

    public ListenedScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int scrollY = getScrollY();
        // toBottom is the content offset of the lower visible edge; e.g. scrollY 700 with height
        // 300 gives 1000, which triggers the callback when the scroll range is at most 1000. It
        // fires on every scroll change made while at the bottom, not just once.
        int toBottom = scrollY + getHeight();
        if (toBottom >= computeVerticalScrollRange() && null != scrollToBottomListener) {
            scrollToBottomListener.onScrollToBottom(); // 滚到了底部
        }

        if (null != scrollListener) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollToBottomListener(ScrollToBottomListener scrollToBottomListener) {
        this.scrollToBottomListener = scrollToBottomListener;
    }

    public static interface ScrollToBottomListener {
        public void onScrollToBottom();
    }

    public static interface ScrollListener {

        public void onScrolled(ScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

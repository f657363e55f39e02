/*
 * WebView that acts as a nested scrolling child, letting a parent scroll before and after the page
 * during vertical drags. All NestedScrollingChild calls delegate to a NestedScrollingChildHelper
 * created in every constructor. onInterceptTouchEvent gives up a gesture once its summed
 * horizontal travel exceeds its vertical travel. onTouchEvent starts a vertical nested scroll on
 * DOWN, dispatches pre-scroll and scroll on each MOVE, and stops on UP, CANCEL or a second
 * pointer. lastY and scrollOffsetTotal carry state between these events, and scroll changes are
 * also reported to an optional listener.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    
    private OnScrollChangedListener scrollChangedListener;
    
    private float lastTouchX;
    
    private float lastTouchY;
    
    private float totalDy;
    
    private float totalDx;
    
    public boolean interceptEnabled;

    private int lastY;

    private final int[] scrollConsumed = new int[2];

    private final int[] scrollOffset = new int[2];

    private NestedScrollingChildHelper childHelper;

    /**
     * Sum of the vertical amounts reported back during the current gesture, used to shift later
     * events; reset on each DOWN.
     */
    private int scrollOffsetTotal;

    public NestedScrollWebView(Context context) {
        super(context);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private void initHelper() {
        childHelper = new NestedScrollingChildHelper(this);
        // Must come after childHelper is assigned, because the override of
        // setNestedScrollingEnabled delegates to it.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    // 横向移动累计距离大于纵向时不拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each DOWN, so travel is measured per gesture.
                totalDy = 0f;
                totalDx = 0f;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // Absolute steps are summed, so back-and-forth motion adds up; e.g. 10 px right,
                // then 10 px left, with 5 px down in all gives totalDx 20 and totalDy 5, so the
                // event is not intercepted.
                totalDx += Math.abs(currentX - lastTouchX);
                totalDy += Math.abs(currentY - lastTouchY);
                lastTouchX = currentX;
                lastTouchY = currentY;
                if (totalDx > totalDy)
                {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null)
        {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        // The copy takes the nested offsets and is passed to super on MOVE and on the actions
        // that end the nested scroll; DOWN, which has no offset yet, passes the original event.
        MotionEvent e = MotionEvent.obtain(ev);
        // The masked action is used so that pointer index bits do not hide ACTION_POINTER_DOWN.
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffsetTotal = 0;
        }
        int y = (int) ev.getY();
        // Shifts the copy by everything reported back so far in this gesture.
        e.offsetLocation(0, scrollOffsetTotal);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; e.g. lastY 500 and y 480 give deltaY 20.
                int deltaY = lastY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    e.offsetLocation(0, scrollConsumed[1]);
                    scrollOffsetTotal += scrollConsumed[1];
                }
                // lastY is moved back by the reported amount, so the next delta is measured from
                // the adjusted position.
                lastY = y - scrollConsumed[1];
                int oldY = getScrollY();
                // Clamped only at the top; e.g. scrollY 5 and deltaY -20 give newScrollY 0,
                // dyConsumed -5 and dyUnconsumed -15, which is offered to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    lastY -= scrollConsumed[1];
                    e.offsetLocation(0, scrollConsumed[1]);
                    scrollOffsetTotal += scrollConsumed[1];
                }
                returnValue = super.onTouchEvent(e);
                e.recycle();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A second finger, a lift or a cancel all end the nested scroll before the event
                // reaches the WebView.
                stopNestedScroll();
                returnValue = super.onTouchEvent(e);
                break;
        }
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }
    
    public void setScrollViewListener(NestedScrollWebView.OnScrollChangedListener onscrollchangedlistener)
    {
        scrollChangedListener = onscrollchangedlistener;
    }
    
    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    public static interface OnScrollChangedListener {
        
        public abstract void onScrollChanged(int i, int j, int k, int l);
    }
}

/*
 * A ViewPager that decides on every move whether its parent may intercept touches. A press blocks
 * interception; each move compares horizontal and vertical travel since the previous move and
 * blocks interception when horizontal travel is at least as large, recording the choice in
 * horizontalSwipe. An exception during dispatch is logged and the event is reported unhandled.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BookCityViewPager extends ViewPager {
    public boolean horizontalSwipe;
    private int lastRawX = -1;
    private int lastRawY = -1;

    public BookCityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookCityViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int offsetX = (int) ev.getRawX();
            int offsetY = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastRawX and lastRawY start at -1 and are updated only on moves, so the
                    // first move compares against -1 or the previous gesture's last point. E.g.
                    // (10,10) then (14,12) gives 4 ≥ 2, which counts as horizontal; ties count as
                    // horizontal too.
                    int changeX = 0 + Math.abs(offsetX - lastRawX);
                    int changeY = 0 + Math.abs(offsetY - lastRawY);
                    if (changeX >= changeY) {
                        horizontalSwipe = true;//此处表示横向滑动，我们不该让父类拦截
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        horizontalSwipe = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    // 记录坐标
                    lastRawX = offsetX;
                    lastRawY = offsetY;
                    break;

            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

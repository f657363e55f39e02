package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HomeTopicViewPager extends ViewPager {
  private int lastX = -1;
  private int lastY = -1;

  public HomeTopicViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HomeTopicViewPager(Context context) {
    super(context);
  }

  /**
   * On down the pager claims the gesture. Each move then decides whether the parent may
   * intercept.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int x = (int) event.getRawX();
    int y = (int) event.getRawY();
    switch (event.getAction()) {
      default:
        break;
      case MotionEvent.ACTION_DOWN:
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        // Let the parent take vertical drags and right swipes on the first page
        if ((Math.abs(0 + (x - lastX))) < (0 + Math.abs(y - lastY))) {
          getParent().requestDisallowInterceptTouchEvent(false);
        } else if ((getCurrentItem() == 0) && (x - lastX > 0)) {
          getParent().requestDisallowInterceptTouchEvent(false);
        } else {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The last position is updated only on move events, so deltas are measured from the
        // previous move.
        lastX = x;
        lastY = y;
    }
    return super.dispatchTouchEvent(event);
  }
}

/*
 * Sits over an ad and turns a swipe across it into a page command for a reader view. On each press
 * it records the start point, and on release it checks whether the finger moved further than the
 * system touch slop on either axis. If it did, the reader view set through setReaderView is told
 * to lock or unlock pages, depending only on the horizontal direction. The release is then kept
 * from the children. All other events, and short taps, are dispatched normally.
 */
package com.sollalix.zhuishushenqi.adcenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltario.txtreader.lib.view.TxtReaderView;

public class AdLayout extends FrameLayout {

  private int downX = 0;
  private int downY = 0;
  private final int touchSlop;

  private TxtReaderView readerView;

  public AdLayout(@NonNull Context context) {
    super(context);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  public AdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  public AdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  // A swipe over the ad is forwarded to the reader view and not passed on to the children.
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        downX = (int) event.getX();
        downY = (int) event.getY();
      }
      break;
      case MotionEvent.ACTION_UP: {
        // A move past the slop on either axis counts as a swipe. For example, with a slop of 16
        // and a press at (300, 400), a release at (290, 460) qualifies through Y alone.
        if ((Math.abs(downX - event.getX()) > touchSlop)|| Math.abs(downY - event.getY()) > touchSlop){
          Log.d("jdoe", "滑动了广告==================================================");
          if (readerView != null) {
            // Only X picks the branch. A press at x=300 released at x=100 gives 200 > 0, which
            // locks pages. A rightward or purely vertical swipe unlocks them.
            if (downX - event.getX() > 0) {
              readerView.lockPages();
            } else {
              readerView.unlockPages();
            }
          }
          // Returning false stops the release from reaching the children, so their press never
          // ends in a click.
          return false;
        }
      }
      break;
    }
    return super.dispatchTouchEvent(event);
  }

  public void setReaderView(TxtReaderView readerView) {
    this.readerView = readerView;
  }
}

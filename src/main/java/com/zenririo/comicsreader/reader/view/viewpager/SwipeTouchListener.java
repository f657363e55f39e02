/*
 * Measures the horizontal distance between finger-down and the last move of a gesture, and on
 * finger-up reports a swipe of more than 50 px to its swipe listener as direction 1 for leftward
 * and 2 for rightward. It never consumes events, so the view keeps its normal touch handling.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Implemented by ChapterSwitcher, which the touch listener casts to on finger-up.
     */
    public interface SwipeListener {
    }

    private SwipeListener swipeListener;

    // 获取点击时的坐标：按下初始点的X坐标
    private float downX = 0;
    private float lastX = 0;

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                // Reset to the press point so a tap with no moves gives an offset of 0.
                lastX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取滑动过程中X坐标
                lastX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                if (swipeListener != null) {
                    float offset = lastX - downX;
                    // Down at 300 and last move at 220 gives -80, past 50, so direction 1; a last
                    // move at 330 gives 30 and nothing is sent. onSwipe always receives true.
                    if (Math.abs(offset) > 50) {
                        // 1 表示左滑，2 表示右滑
                        int direction = 1;
                        if (offset > 0) {
                            // 右滑动
                            direction = 2;
                        }
                        ((ChapterSwitcher) swipeListener).onSwipe(true, direction);
                    }
                }
                break;
        }
        return false;// 继续执行后续操作
    }
}

package com.sollalix.zhuishushenqi.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the pager's parent (the margins beside the pager, where the neighbouring pages
 * are drawn) to the pager in its own coordinates, so a swipe there turns the pages and a tap
 * reaches the page drawn under it.
 */
class SlideEndPageTouchListener implements View.OnTouchListener {
    final ReaderSlideEndPageActivity activity;

    SlideEndPageTouchListener(ReaderSlideEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.viewPager == null) {
            return false;
        }
        MotionEvent copy = MotionEvent.obtain(event);
        copy.offsetLocation(-activity.viewPager.getLeft(), -activity.viewPager.getTop());
        boolean handled = activity.viewPager.dispatchTouchEvent(copy);
        copy.recycle();
        return handled;
    }
}

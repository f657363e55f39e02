package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Records the exposure of the related book that becomes the current page, and redraws the
 * pager's parent, which shows the neighbouring pages in its margins.
 */
class SlideEndPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ReaderSlideEndPageActivity activity;

    SlideEndPageChangeListener(ReaderSlideEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.recordExposure(position);
        View parent = (View) activity.viewPager.getParent();
        if (parent != null) {
            parent.invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View parent = (View) activity.viewPager.getParent();
        if (parent != null) {
            parent.invalidate();
        }
    }
}

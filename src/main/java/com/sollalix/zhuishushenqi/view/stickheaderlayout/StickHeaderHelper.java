package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the list header of each page of the pager: a pinned page's header stays in place when the
 * user switches pages, the others go back to their top.
 */
public class StickHeaderHelper implements ViewPager.OnPageChangeListener {
    private final StickHeaderLayout stickHeaderLayout;
    private final SparseArray<PlaceHoderHeaderLayout> headers = new SparseArray<>();
    private final SparseArray<Boolean> pinned = new SparseArray<>();

    public StickHeaderHelper(StickHeaderLayout stickHeaderLayout, ViewPager viewPager) {
        this.stickHeaderLayout = stickHeaderLayout;
        viewPager.addOnPageChangeListener(this);
    }

    /** Whether the header is shown in full (not scrolled away). */
    public boolean isHeaderAtTop() {
        return stickHeaderLayout.getScrollY() == 0;
    }

    public void bindHeaderLayout(int index, PlaceHoderHeaderLayout headerLayout, boolean pinned) {
        headers.put(index, headerLayout);
        this.pinned.put(index, pinned);
    }

    @Override
    public void onPageSelected(int position) {
        PlaceHoderHeaderLayout header = headers.get(position);
        if (header != null && !pinned.get(position, false)) {
            header.scrollListToTop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the home screen (R.id.home_main_vp): one page per bottom tab, kept in step with the
 * tab strip by HomeTabHelper and TeenagerModeHomeActivity.
 */
public class HomeViewPager extends ViewPager {

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeViewPager(Context context) {
        super(context);
    }
}

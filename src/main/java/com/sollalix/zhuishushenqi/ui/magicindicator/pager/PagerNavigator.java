/*
 * Declares the callbacks a navigator receives when it is attached to or detached from a
 * MagicIndicator, and the pager scroll-state, scroll and selection events.
 */
package com.sollalix.zhuishushenqi.ui.magicindicator.pager;

public interface PagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}

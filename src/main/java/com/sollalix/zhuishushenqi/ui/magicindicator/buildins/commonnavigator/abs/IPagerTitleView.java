package com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title: told when its page is selected, left, or being scrolled in or out.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

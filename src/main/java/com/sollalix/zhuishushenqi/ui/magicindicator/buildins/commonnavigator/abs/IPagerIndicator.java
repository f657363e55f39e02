package com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs;

import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the selected tab; it is given the tabs' positions and follows the pager.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}

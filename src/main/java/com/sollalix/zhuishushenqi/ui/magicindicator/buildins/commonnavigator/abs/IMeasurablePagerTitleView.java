package com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs;

/**
 * A title view that reports the bounds of its content (the text), not of the whole view.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}

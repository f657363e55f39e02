/*
 * Toggles the short intro between 3 lines and unlimited. A max-lines value of exactly 3 marks the
 * collapsed state, so a click expands the intro and hides the arrow. Any other value makes the
 * click collapse it and show the arrow. The click is then reported to analytics.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 书籍简介展开/收起的点击监听器
 */
public final class IntroToggleClickListener implements View.OnClickListener {

    public final IntroOverflowChecker owner;

    @Override
    public final void onClick(View view) {
        IntroOverflowChecker owner = this.owner;
        if (owner.activity.shortIntroText.getMaxLines() == 3) {
            owner.activity.descArrow.setVisibility(View.GONE);
            owner.activity.shortIntroText.setMaxLines(Integer.MAX_VALUE);
        } else {
            owner.activity.shortIntroText.setMaxLines(3);
            owner.activity.descArrow.setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public IntroToggleClickListener(IntroOverflowChecker owner) {
        this.owner = owner;
    }

}

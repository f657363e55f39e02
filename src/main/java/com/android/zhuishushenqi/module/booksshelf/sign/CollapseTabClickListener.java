/*
 * Click listener that asks the owning BookShelfTabView to show its red packet dialog with false,
 * then reports the click to Sensors analytics.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class CollapseTabClickListener implements View.OnClickListener {
    public final BookShelfTabView tabView;

    public CollapseTabClickListener(BookShelfTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        this.tabView.showRedPacketDialog(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

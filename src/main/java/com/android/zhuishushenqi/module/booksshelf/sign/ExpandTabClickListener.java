/*
 * Counterpart of CollapseTabClickListener: asks the owning BookShelfTabView to show its red packet
 * dialog with true, then reports the click.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class ExpandTabClickListener implements View.OnClickListener {
    public final BookShelfTabView tabView;

    public ExpandTabClickListener(BookShelfTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        this.tabView.showRedPacketDialog(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

/*
 * Click listener that opens the new-user welfare page through NewUserWelfareManager, using the tab
 * view's context as the activity, and then reports the click.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;

public final class WelfareClickListener implements View.OnClickListener {
    public final BookShelfTabView tabView;

    public WelfareClickListener(BookShelfTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        BookShelfTabView bookShelfTabView = this.tabView;
        // The cast throws ClassCastException unless the tab view's context is itself an Activity.
        Activity activity = (Activity) bookShelfTabView.getContext();
        NewUserWelfareManager.openWelfarePage(activity, 0, false, null, -1, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

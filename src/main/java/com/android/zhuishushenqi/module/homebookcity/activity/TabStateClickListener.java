/*
 * Click handler for a tab row on the tab-arranging screen. Each click flips the tab's stored state
 * between 0 and 1 through BookCityTabsInfoHelper, shows the matching check icon, and sets
 * orderChanged on the adapter's activity.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import android.view.View;
import android.widget.ImageView;

import com.android.zhuishushenqi.model.db.dbhelper.BookCityTabsInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
class TabStateClickListener implements View.OnClickListener {
    /**
     * The adapter is kept only to reach its activity, where the orderChanged flag lives.
     */
    final BookCityDragActivity.BookCityDragAdapter dragHolder;
    final BookCityTabsInfo tabInfo;
    final ImageView checkIcon;

    TabStateClickListener(BookCityDragActivity.BookCityDragAdapter holder, BookCityTabsInfo info, ImageView iv) {
        this.dragHolder = holder;
        this.tabInfo = info;
        this.checkIcon = iv;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A stored state of 0 becomes 1 with the checked icon. Any other value, 1 included,
        // becomes 0 with the unchecked icon.
        if (BookCityTabsInfoHelper.getInstance().isTabConsistentState(this.tabInfo.getTabId(), 0)) {
            this.checkIcon.setImageResource(R.drawable.ic_check_button_true);
            BookCityTabsInfoHelper.getInstance().updateState(this.tabInfo.getTabId(), 1);
        } else {
            this.checkIcon.setImageResource(R.drawable.ic_check_button_false);
            BookCityTabsInfoHelper.getInstance().updateState(this.tabInfo.getTabId(), 0);
        }

        // The flag is set on every click, so toggling a tab twice back to its first state still
        // leaves it true.
        this.dragHolder.activity.orderChanged = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

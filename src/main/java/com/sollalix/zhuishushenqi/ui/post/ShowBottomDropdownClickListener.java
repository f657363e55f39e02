/*
 * Opens the book help list's bottom dropdown below the tapped view and sets the bottom arrow to
 * its up image.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

/**
 * 书荒列表 - 显示底部下拉框
 */
@NBSInstrumented
class ShowBottomDropdownClickListener implements View.OnClickListener {
    final BookHelpListActivity activity;

    ShowBottomDropdownClickListener(BookHelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // createPopupWindow gets false here and true from the top dropdown listener; the popup is
        // anchored below v.
        BookHelpListActivity.createPopupWindow(activity, false).showAsDropDown(v);
        // The arrow is set to the up image here and is not restored by this listener.
        activity.bottomArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_up));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

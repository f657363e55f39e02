/*
 * Opens the book help list's top dropdown below the tapped view and sets the top arrow to its up
 * image.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

/**
 * 书荒列表 - 显示顶部下拉框
 */
@NBSInstrumented
class ShowTopDropdownClickListener implements View.OnClickListener {
    final BookHelpListActivity activity;

    ShowTopDropdownClickListener(BookHelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Passes true to createPopupWindow, where the bottom dropdown listener passes false; the
        // popup is anchored below v.
        BookHelpListActivity.createPopupWindow(activity, true).showAsDropDown(v);
        // Uses the same up-arrow drawable as the bottom listener, but on topArrow, and is not
        // restored by this listener.
        activity.topArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_up));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

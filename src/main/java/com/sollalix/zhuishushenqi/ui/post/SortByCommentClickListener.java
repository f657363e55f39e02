/*
 * Applies the reply-count sort chosen from the book help list's sort popup: closes the popup,
 * updates the sort label, stores the sort key and starts a pull-to-refresh.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

/**
 * 书荒列表 - 按评论数排序
 */
@NBSInstrumented
class SortByCommentClickListener implements View.OnClickListener {
    final BookHelpListActivity activity;
    /**
     * The popup holding this option; it is dismissed before the list refreshes.
     */
    final PopupWindow window;

    SortByCommentClickListener(BookHelpListActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        activity.sortText.setText(R.string.post_sort_reply_count);
        // sortType is set before setRefreshing so the refresh started next reads the new value.
        activity.sortType = "comment-count";
        activity.refreshListView.setRefreshing();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

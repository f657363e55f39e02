/*
 * Forwards a tap on a bottom item of the book-help header to BottomItemView.launchSearch for that
 * item, with the click instrumentation hooks around the call.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BottomItemClickListener implements View.OnClickListener {
    /**
     * The item whose search is launched; it is fixed at construction.
     */
    final SearchBookHelpHeaderView.BottomItemView itemView;

    BottomItemClickListener(SearchBookHelpHeaderView.BottomItemView bottomItemView) {
        this.itemView = bottomItemView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SearchBookHelpHeaderView.BottomItemView.launchSearch(this.itemView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

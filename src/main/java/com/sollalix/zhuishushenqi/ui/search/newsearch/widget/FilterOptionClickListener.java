/*
 * Handles a tap on one filter option. The group's callback receives the group's copied condition
 * list and the tapped index. Then every option view in the group is restyled from the current
 * condition states, so any state the callback changed shows at once.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
class FilterOptionClickListener implements View.OnClickListener {
    final SearchFilterPopupWindow.OnConditionSelectedListener callback;
    /**
     * The popup's copied condition list for one group; it is the same list object stored in
     * selectedConditions.
     */
    final List conditions;
    final int index;
    final SearchFilterPopupWindow owner;
    /**
     * The group's option views, in the same order as conditions; applyConditionStyles pairs the
     * two lists by index.
     */
    final List textViews;

    FilterOptionClickListener(SearchFilterPopupWindow searchFilterPopupWindow, SearchFilterPopupWindow.OnConditionSelectedListener listener, List list2, int i, List list3) {
        this.owner = searchFilterPopupWindow;
        this.callback = listener;
        this.conditions = list2;
        this.index = i;
        this.textViews = list3;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.callback.onConditionSelected(this.conditions, this.index);
        // This runs after the callback, so the styles reflect the states the callback has just
        // set.
        SearchFilterPopupWindow.applyConditionStyles(this.owner, this.conditions, this.textViews);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

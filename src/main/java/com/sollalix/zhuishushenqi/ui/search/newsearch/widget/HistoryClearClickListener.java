package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.EmptyHolder;

/**
 * Clears the search history: the search screen takes the EmptyHolder event, empties the saved
 * history and shows the empty list.
 */
@NBSInstrumented
class HistoryClearClickListener implements View.OnClickListener {
    final SearchMainSearchHistoryView historyView;

    HistoryClearClickListener(SearchMainSearchHistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BusHolder.getBus().post(new EmptyHolder());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Clears the search history when the clear control is tapped, then rebinds the holder to the
 * now-empty list so the shown words disappear.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity.SearchWordsHolder holder;

    SearchClearClickListener(SearchActivity.SearchWordsHolder searchWordsHolder) {
        this.holder = searchWordsHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SearchActivity activity = this.holder.activity;
        int state = AppConstants.flag;
        // The activity's list is cleared in place, and bind gets that same list object, now with
        // no entries.
        activity.searchHistory.clear();
        this.holder.bind(activity.searchHistory);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

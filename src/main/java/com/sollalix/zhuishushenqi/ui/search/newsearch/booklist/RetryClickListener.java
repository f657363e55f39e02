/*
 * Handles the retry button on the error screen by restarting the search for the fragment's current
 * keyword, which shows the loading screen and asks for the first page. The click is bracketed by
 * instrumentation enter and exit calls and reported to the analytics helper.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {

    final SearchBookListFragment owner;

    RetryClickListener(SearchBookListFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.owner.resetSearch(this.owner.keyword);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

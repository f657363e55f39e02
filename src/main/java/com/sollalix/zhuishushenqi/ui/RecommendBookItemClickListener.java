/*
 * Opens the detail web page of the tapped recommended book list, building its URL from the entry's
 * id plus fixed position and navigation-path query parameters.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

@NBSInstrumented
class RecommendBookItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendBookListActivity activity;

    RecommendBookItemClickListener(RecommendBookListActivity activity2) {
        activity = activity2;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Any exception in lookup or launch, such as an index outside recommendBooks, is printed
        // and swallowed so the tracking hooks below still run.
        try {
            RecommendBookListActivity recommendBookListActivity = activity;
            int i = AppConstants.flag;
            // Row positions are one ahead of recommendBooks indexes: tapping position 3 opens
            // recommendBooks.get(2), while position 0 maps to index -1 and lands in the catch.
            Intent  intent =  WebIntentFactory.createWebIntent(recommendBookListActivity, "书单详情",AppConstants.bookListDetailUrl +activity.recommendBooks.get(position - 1).getId() + "&posCode=1030&navigationPathPrefix=书籍详情页$_$包含本书的书单$_$推荐书单");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }
}

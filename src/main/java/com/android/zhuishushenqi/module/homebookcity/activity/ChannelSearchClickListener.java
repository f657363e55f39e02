/*
 * Click handler that opens the search screen from a BookCityChannelActivity and tags the launch as
 * coming from the book city. The tracking entry and exit calls wrap it.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class ChannelSearchClickListener implements View.OnClickListener {
    final BookCityChannelActivity activity;

    ChannelSearchClickListener(BookCityChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int sourceId = AppConstants.flag;
        // The intent is built from the held activity, and the same activity starts it, so the
        // search screen opens on top of the channel screen.
        Intent intent = SearchMainActivity.createIntent(this.activity);
        // The source extra lets the search screen tell this entry point apart from others.
        intent.putExtra("extra_search_source", "searchFromBookCity");
        this.activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

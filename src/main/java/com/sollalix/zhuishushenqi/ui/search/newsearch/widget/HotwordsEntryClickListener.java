/*
 * Opens the full hot-word screen when the hot-words entry of the search main view is tapped. The
 * view's own context is used both to build the intent and to start it.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.search.NewSearchHotwordActivity;
import com.sollalix.zhuishushenqi.AppConstants;

import app.info.AppInfoHolder;

@NBSInstrumented
class HotwordsEntryClickListener implements View.OnClickListener {
    final SearchMainHotWordsView hotWordsView;

    HotwordsEntryClickListener(SearchMainHotWordsView searchMainHotWordsView) {
        this.hotWordsView = searchMainHotWordsView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AppInfoHolder.getInstance().getContext();
        int trackFlag = AppConstants.flag;
        AppInfoHolder.getInstance().getContext();
        // The intent carries no extras, so the hot-word screen receives no state from this view.
        Intent intent = new Intent(this.hotWordsView.getContext(), NewSearchHotwordActivity.class);
        this.hotWordsView.getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Closes the enter hook at the top of onClick; the two hooks must stay paired on every
        // path through the method.
        NBSActionInstrumentation.onClickEventExit();
    }
}

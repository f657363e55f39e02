/*
 * Connects a control of the recommend view to the view's book refresh. The listener keeps only the
 * view, reads the view's words field at tap time, and calls refreshBooks when the check passes.
 * The click instrumentation hooks surround every path.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;

import app.info.AppInfoHolder;

/**
 * Asks the recommend view to refresh its books, unless cn.jzvd.Utils.isEmpty returns true for the view's
 * words.
 */
@NBSInstrumented
class RecommendMoreClickListener implements View.OnClickListener {
    /**
     * The view's words are read on each tap rather than cached, so changes made after construction
     * affect the next click.
     */
    final SearchMainRecommendBookView recommendView;

    RecommendMoreClickListener(SearchMainRecommendBookView searchMainRecommendBookView) {
        this.recommendView = searchMainRecommendBookView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return must still run both tracking calls so that the enter and exit hooks
        // stay paired.
        if (cn.jzvd.Utils.isEmpty(this.recommendView.words)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.recommendView.refreshBooks();
        AppInfoHolder.getInstance().getContext();
        int trackFlag = AppConstants.flag;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

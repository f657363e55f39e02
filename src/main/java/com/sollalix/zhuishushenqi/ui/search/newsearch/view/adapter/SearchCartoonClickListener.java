/*
 * Handles a tap on a comic search result by opening the book detail screen and recording where the
 * tap came from. The listener keeps the adapter, the tapped summary and its zero-based row
 * position. Exposure extras travel with the intent, and the search and exposure trackers are
 * reported only after the activity starts. A null summary skips all of this, so only the two
 * tracking calls around the click still run.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import app.util.AppUtils;
import analytics.ExposureReporter;

@NBSInstrumented
class SearchCartoonClickListener implements View.OnClickListener {
    final SearchCartoonResultAdapter adapter;
    final BookSummary summary;
    final int position;

    SearchCartoonClickListener(SearchCartoonResultAdapter searchCartoonResultAdapter, BookSummary bookSummary, int pos) {
        this.adapter = searchCartoonResultAdapter;
        this.summary = bookSummary;
        this.position = pos;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (this.summary != null) {
            Intent intent = NewBookInfoActivity.createIntent(adapter.mContext, summary.getId());
            BookExposureManager exposureManager = BookExposureManager.getInstance();
            String keyword = adapter.keyword;
            // The label is the fixed comic prefix followed by the adapter's current keyword. For
            // example, keyword "abc" gives "漫画$_$abc".
            String label = AppUtils.newBuilder("漫画$_$").append(adapter.keyword).toString();
            // Page code "25" must stay in step with the "positionId" extra added below. The slot
            // string comes from appendSumString, which is given the row position and 1.
            exposureManager.putExposureExtras(intent, "25", keyword, label,
                    "-1", AppUtils.appendSumString(this.position, 1, new StringBuilder(), ""), "-1");
            // These extras tell the detail screen it was opened from search. The position id "25"
            // matches the page code passed to putExposureExtras.
            intent.putExtra("from_search_to_bookdetail", true);
            intent.putExtra("positionId", "25");
            adapter.mContext.startActivity(intent);
            // Both trackers take a one-based position, so the first row (position 0) is reported
            // as 1.
            SearchTracker.getInstance().reportByPageType(3, this.summary.getId(), this.summary.getTitle(), this.position + 1);
            ExposureReporter.trackSearchExposureWithFlags("", this.summary.getId(), this.summary.getTitle(), "搜索结果", this.position + 1,
                    this.summary.isAllowMonthly(), this.summary.isAllowFree(), !this.summary.isSerial());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

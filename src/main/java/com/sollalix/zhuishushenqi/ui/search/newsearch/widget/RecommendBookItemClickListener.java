/*
 * Handles a tap on an item in the search main view's recommend list. The item is fetched from the
 * view's adapter by position, and an item with no book id is ignored. Otherwise the book info
 * screen opens with exposure extras that carry the one-based position, and the tap is recorded as
 * an app event and as a book exposure.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter.HotRecommendSearchAdapter;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;

import java.util.HashMap;
import java.util.Map;

import app.info.AppInfoHolder;
import analytics.ExposureReporter;

@NBSInstrumented
class RecommendBookItemClickListener implements AdapterView.OnItemClickListener {
    final SearchMainRecommendBookView recommendView;

    RecommendBookItemClickListener(SearchMainRecommendBookView searchMainRecommendBookView) {
        this.recommendView = searchMainRecommendBookView;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast assumes that every adapter item is a SortWords; any other item type would make
        // it throw.
        HotRecommendSearchAdapter.SortWords sortWords = (HotRecommendSearchAdapter.SortWords) this.recommendView.adapter.getItem(position);
        // This early return still calls the list tracking and exit hooks, so the instrumentation
        // stays paired.
        if (sortWords == null || sortWords.getBookId() == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Intent newBookInfoIntent = NewBookInfoActivity.createIntent(this.recommendView.getContext(), sortWords.getBookId());
        // The callback position is zero-based, so the first row is sent as "1".
        BookExposureManager.getInstance().putExposureExtras(newBookInfoIntent, "25", "-1", "热门推荐", "-1", (position + 1) + "", "-1");
        newBookInfoIntent.putExtra("whereClick", "recommend");
        this.recommendView.getContext().startActivity(newBookInfoIntent);
        Map<String, String> recordMap = new HashMap();
        recordMap.put("param1", sortWords.getContent());
        recordMap.put("param2", "1");
        recordMap.put("param3", "1");
        // The event carries the item's content and two fixed values, and is sent only after the
        // activity has been started.
        AppHelper.recordEvent("26", null, sortWords.getContent(), "1", "1");
        AppInfoHolder.getInstance().getContext();
        sortWords.getContent();
        int trackFlag = AppConstants.flag;
        AppInfoHolder.getInstance().getContext();
        AppInfoHolder.getInstance().getContext();
        // Uses the same one-based position as the exposure extras, together with the book id and
        // the item's content.
        ExposureReporter.trackSearchExposure("书籍曝光", sortWords.getBookId(), sortWords.getContent(), "热门推荐", position + 1);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }
}

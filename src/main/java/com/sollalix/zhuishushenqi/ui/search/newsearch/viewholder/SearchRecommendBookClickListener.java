/*
 * Opens the detail screen for a recommended book shown with search results. When the book has a
 * non-empty id, it builds a detail intent marked as coming from a search recommendation. It adds
 * exposure extras labelled with "搜索推荐$_$" plus the keyword and starts the activity from the stored
 * context. It then reports a 1-based exposure. A book without an id is ignored apart from click
 * tracking.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;

import app.util.AppUtils;
import analytics.ExposureReporter;

@NBSInstrumented
class SearchRecommendBookClickListener extends SearchNoItemClickListener {
    final SearchRecommendModel.SearchRecommendBook book;
    final Context context;
    final String keyword;
    /**
     * The position is stored 0-based. The exposure report below sends it plus one.
     */
    final int position;

    SearchRecommendBookClickListener(SearchRecommendModel.SearchRecommendBook recommendBook, Context launchContext, String searchKeyword, int itemPosition) {
        this.book = recommendBook;
        this.context = launchContext;
        this.keyword = searchKeyword;
        this.position = itemPosition;
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener, android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // An empty or null id skips both the navigation and the exposure report.
        if (!TextUtils.isEmpty(this.book.get_id())) {
            Intent intent = NewBookInfoActivity.createIntent(this.context, this.book.get_id());
            // The "whereClick" extra tags this detail launch as coming from the recommendation
            // area.
            intent.putExtra("whereClick", "recommend");
            intent.putExtra("from_search_to_bookdetail", true);
            BookExposureManager exposureManager = BookExposureManager.getInstance();
            String searchKeyword = this.keyword;
            // The position and 1 are given to AppUtils.appendSumString to make the position
            // argument. The label is built as "搜索推荐$_$" followed by the keyword.
            exposureManager.putExposureExtras(intent, "25", searchKeyword, AppUtils.newBuilder("搜索推荐$_$").append(this.keyword).toString(), "-1", AppUtils.appendSumString(this.position, 1, new StringBuilder(), ""), "-1");
            this.context.startActivity(intent);
            // For the first row, where position is 0, the reported position is 1. The last flag is
            // the negation of isSerial().
            ExposureReporter.trackSearchExposureWithFlags("书籍曝光", this.book.get_id(), this.book.getTitle(), "搜索结果对标书推荐", this.position + 1, this.book.isAllowMonthly(), this.book.isAllowFree(), !this.book.isSerial());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Handles a tap on a book row in the search results. It starts from the holder's
 * SearchResultFragment, reading the activity and keyword through the holder. A summary with no
 * promotion link opens the book detail screen for a result. A summary with a promotion link shows
 * a WebsiteJumpDialog instead. Both cases then send the same click reports to SearchTracker and
 * ExposureReporter. Any exception inside the handler is caught and printed, so the closing
 * click-tracking calls still run.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.WebsiteJumpDialog;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchResultFragment;

import analytics.ExposureReporter;

@NBSInstrumented
class SearchBookClickListener extends SearchNoItemClickListener {
    /**
     * The entity supplies the exposure position sent to both trackers after navigation.
     */
    final SearchBookEntity entity;
    /**
     * The list position is fixed when the listener is built. The exposure extras send it as a
     * 1-based string.
     */
    final int position;
    final SearchBookViewHolder holder;
    /**
     * A null summary makes the click do nothing beyond the base-class handling and click tracking.
     */
    final BookSummary summary;

    SearchBookClickListener(SearchBookViewHolder holder2, BookSummary summary2, int position2, SearchBookEntity entity2) {
        this.holder = holder2;
        this.summary = summary2;
        this.position = position2;
        this.entity = entity2;
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener, android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This enter call is paired with the exit call on the last line of the method. The
        // try/catch lets the method always reach that exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int appConstantValue;
        // The base class handles the click before any navigation happens here.
        super.onClick(v);
        try {
            FragmentActivity context = this.holder.getListener().getActivity();
            SearchResultFragment fragment = this.holder.getListener();
            if (fragment.fromHotSearch) {
                fragment.getActivity();
                appConstantValue = AppConstants.flag;
                fragment.getActivity();
            }
            fragment.getActivity();
            appConstantValue = AppConstants.flag;
            BookSummary bookSummary = this.summary;
            // A null summary skips navigation and reporting alike.
            if (bookSummary != null) {
                // Without a promotion link the detail screen opens. With one, only the website
                // dialog is shown.
                if (bookSummary.getPromLink() == null) {
                    Intent intent = NewBookInfoActivity.createIntent(context, this.summary.getId());
                    // With no adapter, the keyword falls back to "", which gives the label "书籍$_$"
                    // with nothing after it.
                    String keyword = this.holder.getAdapter() != null ? this.holder.getAdapter().getKeyword() : "";
                    // The position sent is the stored position plus one, as text. For position 0
                    // the value is "1". The other values are passed through unchanged.
                    BookExposureManager.getInstance().putExposureExtras(intent, "25", keyword, "书籍$_$" + keyword, "-1", (this.position + 1) + "", "-1");
                    intent.putExtra("from_search_to_bookdetail", true);
                    // This reads the holder's adapter position at click time, which can differ
                    // from the position stored at construction.
                    intent.putExtra("extra_search_to_book_info_index", this.holder.getAdapterPosition());
                    this.holder.getListener().putSearchExtras(intent);
                    // The fragment starts the activity, so the result comes back to the fragment
                    // under request code 18.
                    this.holder.getListener().startActivityForResult(intent, 18);
                    // Books for this id are preloaded only on the detail-screen path.
                    SearchClickSceneManager.getInstance().preLoadSceneBooks(this.summary.getId());
                } else {
                    new WebsiteJumpDialog(context, this.summary.getPromLink()).show();
                }
                // The two reports below run on both the detail and the dialog path, but never when
                // the summary is null.
                SearchTracker.getInstance().reportByPageType(1, this.summary.getId(), this.summary.getTitle(), this.entity.getSensorsExposurePosition());
                // The last flag is the negation of isSerial().
                ExposureReporter.trackSearchExposureWithFlags("", this.summary.getId(), this.summary.getTitle(), "搜索结果", this.entity.getSensorsExposurePosition(), this.summary.isAllowMonthly(), this.summary.isAllowFree(), !this.summary.isSerial());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

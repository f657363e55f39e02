/*
 * Handles a tap on a scene-recommended book in the search results. If the book has no promotion
 * link, it builds a book-detail intent, attaches exposure and search extras, reports the click
 * through two tracking calls and starts the page from the result fragment. If the book has a
 * promotion link, it shows a website-jump dialog instead. The book, search params and adapter
 * position are read from the holder at click time. Any exception in the click body is printed and
 * swallowed, so the closing instrumentation calls still run.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.ExposureReporter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchResultFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.WebsiteJumpDialog;

@NBSInstrumented
class SceneRecommendBookClickListener implements View.OnClickListener {
    /**
     * The holder is read on each click rather than its book being copied at construction, so
     * rebinding the holder to another book changes what a later click opens.
     */
    private final SearchSceneRecommendBookViewHolder holder;

    SceneRecommendBookClickListener(SearchSceneRecommendBookViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Paired with the exit call at the end of the method; because the body catches Exception,
        // the exit call is still reached when the body throws one.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            FragmentActivity fragmentActivity = holder.getListener().getActivity();
            SearchResultFragment searchResultFragment = holder.getListener();
            if (searchResultFragment.isAdded()) {
                searchResultFragment.getActivity();
                int activeFlag = AppConstants.flag;
                searchResultFragment.getActivity();
            }
            searchResultFragment.getActivity();
            int flag = AppConstants.flag;
            // With no book bound, the click does nothing beyond the instrumentation enter and exit
            // calls.
            if (holder.sceneBook != null) {
                if (holder.sceneBook.getPromLink() == null) {
                    // Missing search params give an empty keyword, so the extras still carry a
                    // non-null word; in that case the label argument ends with the separator and
                    // nothing after it.
                    String word = holder.getSearchParams() != null ? holder.getSearchParams().getKeyword() : "";
                    Intent intent = NewBookInfoActivity.createIntent(fragmentActivity, holder.sceneBook.getId());
                    // The position is passed as 1-based text, so adapter position 0 becomes "1"; a
                    // detached holder reports -1, which gives "0".
                    BookExposureManager.getInstance().putExposureExtras(intent, "25", word, "搜索未加书推荐" + "$_$" + word, "-1", "" + (holder.getAdapterPosition() + 1), "-1");

                    // 搜索书籍推荐埋点
                    SearchTracker.getInstance().reportByPageType(1, holder.sceneBook.getId(), holder.sceneBook.getTitle(), holder.getAdapterPosition() + 1);

                    ExposureReporter.trackExposureWithFlags("书籍曝光", holder.sceneBook.getId(),
                            holder.sceneBook.getTitle(), "场景推书-搜索无转化", 1,
                            holder.sceneBook.isAllowMonthly(), holder.sceneBook.isAllowFree(), !holder.sceneBook.isSerial());

                    // Set before putSearchExtras, so the search extras are added after this flag.
                    intent.putExtra("from_search_to_bookdetail", true);
                    // putSearchExtras runs before startActivity, so anything it puts on the intent
                    // reaches the started page.
                    holder.getListener().putSearchExtras(intent);
                    holder.getListener().startActivity(intent);
                } else {
                    // A non-null promotion link takes priority over the detail page, and this
                    // branch makes no tracking calls.
                    new WebsiteJumpDialog(fragmentActivity, holder.sceneBook.getPromLink()).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Paging listener for ZssqBookHelpSearchActivity in which only load-more acts. It asks the
 * presenter for the next page of question results for the activity's current keyword.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.AppHelper;

class SearchLoadMoreListener implements RefreshListener {
    final ZssqBookHelpSearchActivity activity;

    SearchLoadMoreListener(final ZssqBookHelpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested when the result list reports no more pages or the presenter is
        // null.
        if (this.activity.resultList.canLoadMore() && this.activity.mPresenter != null) {
            // Requests 20 results from the activity's nextCursor. This listener never advances the
            // cursor, so it reads whatever value the activity holds at the time.
            this.activity.mPresenter.searchQuestions(this.activity.keyword, AppHelper.getTokenOrEmpty(), this.activity.nextCursor, 20, true);
        }

    }

    @Override
    public void onRefresh() {
    }
}

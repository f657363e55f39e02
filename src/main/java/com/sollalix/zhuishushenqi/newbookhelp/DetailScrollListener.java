/*
 * Shows or hides the floating answer-sort tabs on the question detail page as its list scrolls,
 * and keeps their selected look in step with the activity's flags.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AbsListView;

class DetailScrollListener implements AbsListView.OnScrollListener {

    final NewBookHelpQuestionDetailActivity activity;

    DetailScrollListener(NewBookHelpQuestionDetailActivity activity) {
        super();
        this.activity = activity;
    }




    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once firstVisibleItem is 2 or more, the floating answer tabs show and re-apply the
        // selected tab. Otherwise they hide.
        if(firstVisibleItem > 1) {
            activity.answerContainer.setVisibility(View.VISIBLE);
            // The two flags are checked separately, so if both were set, the newest tab would be
            // applied last.
            if(activity.trendSelected) {
                NewBookHelpQuestionDetailActivity.selectTrendTab(activity);
            }
            if(activity.newestSelected) {
                NewBookHelpQuestionDetailActivity.selectNewestTab(activity);
            }
        } else {
            activity.answerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Scroll-state changes are ignored; only item position drives the tabs.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int state) {

    }
}

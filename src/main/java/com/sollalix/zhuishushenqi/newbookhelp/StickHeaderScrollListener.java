/*
 * Scroll listener for the question list fragment. It records how far the list is scrolled, and
 * when a scroll ends at the bottom it starts loading the next page of questions, provided no load
 * is running and more questions exist.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;
import android.view.View;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;

class StickHeaderScrollListener implements PlaceHoderHeaderLayout.OnScrollListener {


    final NewBookHelpListFragment owner;

    StickHeaderScrollListener(NewBookHelpListFragment newBookHelpListFragment) {
        this.owner = newBookHelpListFragment;
    }

    @Override
    public void onScroll(int firstVisible, int visibleCount, int totalItemCount) {
        // firstVisible + visibleCount is one past the last visible position. For example, rows 5
        // to 9 visible out of 10 gives 10, which equals maxCount.
        owner.questionCount = firstVisible + visibleCount;
        owner.maxCount = totalItemCount;
    }

    @Override
    public void onScrollEnd(int pos) {
        // All of these must hold: the last row is visible, pos is 0, the load task is finished,
        // hasMore is set and no load-more task is running.
        if (owner.maxCount == owner.questionCount && pos == 0 && AppHelper.isTaskFinished(owner.loadTask) && owner.hasMore && (owner.loadMoreTask == null || owner.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED)) {
            owner.footerView.setVisibility(View.VISIBLE);
            if (!AppHelper.isTaskFinished(owner.loadTask)) {
                owner.loadTask.cancel(true);
            }
            // owner.new creates the inner task bound to the fragment. It is started with the
            // token, the tab parameter and the cursor.
            owner.loadMoreTask = owner.new LoadMoreQuestionsTask();
            owner.loadMoreTask.start(new String[]{owner.token, owner.tabParams[owner.tagIndex], owner.nextPage});
        }
    }
}

/*
 * Scrolls the add-book search results back to the top and hides the loading view, working through
 * the activity reached from the scroll task it holds.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

class ScrollToTopRunnable implements Runnable {

    final AddBookSearchActivity.ScrollToTopTask scrollTask;

    ScrollToTopRunnable(AddBookSearchActivity.ScrollToTopTask scrolltoptask) {
        super();
        scrollTask = scrolltoptask;
    }


    @Override
    public void run() {
        // With no result list, nothing happens, and the loading view is left as it is.
        if(scrollTask.activity.resultList != null) {
            scrollTask.activity.loadingView.setVisibility(View.GONE);
            scrollTask.activity.resultList.setSelectionAfterHeaderView();
            scrollTask.activity.resultList.setSelection(0);
        }

    }
}

package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;

import java.util.List;

/**
 * Hands search results to the result adapter.
 */
class SearchResultCallback implements EventListener {



    final AddBookSearchActivity activity;

    final AddBookSearchActivity.ResultAdapter resultHandler;

    SearchResultCallback(AddBookSearchActivity addBookSearchActivity, AddBookSearchActivity.ResultAdapter resultadapter) {
        super();
        activity = addBookSearchActivity;
        resultHandler = resultadapter;
    }


    @Override
    public void onEvent(Object... aobj) {
        List booklist = (List) aobj[0];
        // An empty or null list ends the search with the empty view instead of results.
        if(cn.jzvd.Utils.isEmpty(booklist)) {
            onFailure(null);
            return;
        }
        activity.loadingView.setVisibility(View.VISIBLE);
        resultHandler.handleResults(booklist);
    }

    /**
     * Stops the loading view and shows the empty view.
     */
    @Override
    public void onFailure(String s) {
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}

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
        // Returns before the loading view is shown when cn.jzvd.f.P is true for the list.
        if(cn.jzvd.f.P(booklist))
            return;
        activity.loadingView.setVisibility(View.VISIBLE);
        resultHandler.handleResults(booklist);
    }

    /**
     * Failures are ignored here.
     */
    @Override
    public void onFailure(String s) {

    }
}

/*
 * Hides the soft keyboard whenever the scroll state of the observed list changes, so starting a
 * drag or a fling dismisses it.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import androidx.recyclerview.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchMainActivity activity;

    SearchScrollListener(SearchMainActivity searchMainActivity) {
        this.activity = searchMainActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // The list's window token names the window whose keyboard to hide, and 0 passes no flags.
        SearchMainActivity.getInputMethodManager(this.activity).hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    }
}

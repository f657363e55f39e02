/*
 * Answers the adapter's load-more request for the cartoon search fragment by running that
 * fragment's doSearch again with its current keyword and both flags false.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PresenterLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final SearchCartoonFragment fragment;

    PresenterLoadMoreListener(SearchCartoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        SearchCartoonFragment fragment = this.fragment;
        fragment.doSearch(fragment.keyword, false, false);
    }
}

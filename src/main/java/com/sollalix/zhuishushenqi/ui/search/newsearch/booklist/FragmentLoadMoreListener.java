package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchModel;

/**
 * The adapter's load-more request asks the presenter for the next page.
 */
class FragmentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final SearchResultFragment fragment;

    FragmentLoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        ((SearchModel) this.fragment.mPresenter).loadMore();
    }
}

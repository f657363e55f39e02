/*
 * Bridges the adapter's load-more callback, which fires as the list nears its end, to the result
 * fragment's presenter, which fetches the next page.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import com.chad.library.adapter.base.BaseQuickAdapter;

class FragmentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final SearchResultFragment fragment;

    FragmentLoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        this.fragment.mPresenter.loadMore();
    }
}

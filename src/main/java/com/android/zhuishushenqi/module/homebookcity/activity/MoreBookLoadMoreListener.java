/*
 * Load-more callback that asks the BookCityMoreBookActivity presenter for the next page of node
 * books.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MoreBookLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final BookCityMoreBookActivity activity;
    MoreBookLoadMoreListener(BookCityMoreBookActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMoreRequested() {
        // noteId and page are read when the request fires, so each request uses the page value the
        // activity holds at that moment.
        this.activity.mPresenter.loadNodeBooksPage(this.activity.noteId, this.activity.page);
    }
}

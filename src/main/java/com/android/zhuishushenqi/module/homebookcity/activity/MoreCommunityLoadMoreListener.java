/*
 * Load-more callback for BookCityMoreCommunityActivity; it requests the next page of the current
 * section.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MoreCommunityLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final BookCityMoreCommunityActivity activity;
    MoreCommunityLoadMoreListener(BookCityMoreCommunityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMoreRequested() {
        // pageIndex is read when the request fires; after the first list arrives it is 2, so the
        // call asks for page 2.
        this.activity.mPresenter.loadMoreSection(this.activity.noteId, this.activity.pageIndex, this.activity.nodeTitle);
    }
}

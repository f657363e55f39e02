/*
 * Requests the next page when the adapter's load-more footer asks for it, by calling the fragment
 * presenter's loadPage for the same tab with the last flag true. It does nothing while the page on
 * screen came from cache.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import com.android.zhuishushenqi.module.homebookcity.presenter.BookCityNativePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

class BookCityLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final BookCityNativeFragment fragment;
    BookCityLoadMoreListener(BookCityNativeFragment bookcitynativefragment) {
        fragment = bookcitynativefragment;
    }

    @Override
    public void onLoadMoreRequested() {

        if (fragment.isCache) {
            return;
        }
        BookCityNativePresenter bookCityNativePresenter = fragment.mPresenter;

        bookCityNativePresenter.loadPage(fragment.tabId, fragment.tabType, false, true);
    }

}

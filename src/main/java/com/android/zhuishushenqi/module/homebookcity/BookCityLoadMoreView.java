/*
 * Supplies the book-city list's load-more footer to the adapter library. It names the footer
 * layout and the container IDs for the loading, retry and load-complete states; the base
 * LoadMoreView toggles those views by status.
 */
package com.android.zhuishushenqi.module.homebookcity;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zhuishushenqi.R;

public class BookCityLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.book_city_load_more_recycler_item;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_loading_container;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.ll_load_retry_container;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.ll_load_complete_container;
    }
}

/*
 * Converts a native-page response into view items on the direct loadPage path. A valid response is
 * cached under nodeId on a first load only, then transformed together with the presenter's
 * loadedItems. Anything else sets the load-failed message on the presenter's view and yields an
 * empty list. NativePageSubscriber then handles either result.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityDataTransformHelper;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNativePageBean;
import com.zhuishushenqi.R;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class NativePageMapper implements Function<BookCityNativePageBean, List<MultiItemEntity>> {
    final BookCityNativePresenter presenter;
    final boolean loadMore;
    final String nodeId;
    /**
     * Holds the fourth constructor argument. loadPage passes its type here, and apply uses it only
     * for isTypeTwoOrFour.
     */
    final int pageIndex;

    NativePageMapper(BookCityNativePresenter presenter, boolean loadMore, String nodeId, int pageIndex) {
        this.presenter = presenter;
        this.loadMore = loadMore;
        this.nodeId = nodeId;
        this.pageIndex = pageIndex;
    }

    @Override
    public List<MultiItemEntity> apply(BookCityNativePageBean bookCityNativePageBean) throws Exception {
        List<MultiItemEntity> fl;
        if (bookCityNativePageBean != null && bookCityNativePageBean.isOk() && bookCityNativePageBean.getData() != null) {
            // Paging responses are not written, so the cache entry for a key holds a first page,
            // which loadLocalThenRemote reads back.
            if(!loadMore)
                BookCityTracker.writeObjectToCache(nodeId,bookCityNativePageBean);
            fl = BookCityDataTransformHelper.transformNativePageData(bookCityNativePageBean, BookCityTracker.isTypeTwoOrFour(pageIndex), presenter.loadedItems);
        } else {
            presenter.view.setLoadState(R.string.remote_date_load_failed_toast);
            fl = new ArrayList<MultiItemEntity>();
        }



        return fl;
    }
}

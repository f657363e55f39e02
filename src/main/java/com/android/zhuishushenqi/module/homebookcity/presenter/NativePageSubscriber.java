/*
 * Delivers mapped items from the direct loadPage path to the presenter's view on the main thread.
 * Its view calls depend on whether the request was a first load or a loadMore. It advances the
 * presenter's pageIndex after every non-empty page, so the next loadMore asks for the following
 * page.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhuishushenqi.R;

import java.util.List;

class NativePageSubscriber extends NormalSubscriber<List<MultiItemEntity>> {
    final BookCityNativePresenter presenter;

    final boolean loadMore;

    NativePageSubscriber(BookCityNativePresenter presenter, BaseView view, boolean loadMore) {
        super(view);
        this.presenter = presenter;
        this.loadMore = loadMore;
    }

    /**
     * An error on a loadMore only sets error code 2. An error on a first load also hides loading,
     * sets refresh state 2 and shows the connect-failed message.
     */
    @Override
    public void onError(ErrorType type, String message) {
        if (loadMore) {
            presenter.view.showErrorCode(2);
        } else {
            presenter.view.hideLoading();
            presenter.view.setRefreshState(2);
            presenter.view.setLoadState(R.string.remote_connect_failed_toast);
        }
    }

    /**
     * An empty page gives error code 3 in both modes and leaves pageIndex unchanged. A non-empty
     * loadMore page is shown with the third flag true. A first load is shown with that flag false
     * and also sets refresh state 1. Example: a fresh load requests page 1, shows its items and
     * leaves pageIndex at 2.
     */
    @Override
    public void onSuccess(List<MultiItemEntity> datas) {
        if (loadMore) {
            if (cn.jzvd.Utils.isEmpty(datas)) {
                presenter.view.showErrorCode(3);
            } else {
                presenter.view.showMultiItems(datas, false, true);
                presenter.pageIndex++;
                presenter.view.showErrorCode(1);
            }
        } else {
            presenter.view.hideLoading();
            if (cn.jzvd.Utils.isEmpty(datas)) {
                presenter.view.setRefreshState(3);
                presenter.view.showErrorCode(3);
            } else {
                presenter.view.showMultiItems(datas, false, false);
                presenter.pageIndex++;
                presenter.view.setRefreshState(1);
                presenter.view.showErrorCode(1);
            }
        }
    }
}

/*
 * Reactive filter for batch price responses: a response passes only while the presenter's buyInfo
 * exists.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

import com.sollalix.zhuishushenqi.util.LogUtil;
import io.reactivex.functions.Predicate;

class BatchPriceFilter implements Predicate {

    final ReaderBuyPresenter presenter;

    BatchPriceFilter(ReaderBuyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(Object o) throws Exception {
        BatchPayPriceResponse response = (BatchPayPriceResponse) o;
        LogUtil.debug("ReaderBuyPresenter", "getBatchPayPrice currentThread:" + Thread.currentThread().getName());
        // Without buyInfo there is nothing to update, so the view hears onPresenterMissing and
        // false drops the item.
        if (presenter.buyInfo == null) {
            presenter.view.onPresenterMissing();
            return false;
        }
        return true;
    }
}

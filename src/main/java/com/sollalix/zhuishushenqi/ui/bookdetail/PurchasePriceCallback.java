/*
 * Forwards the response from loadPurchasePrice to the DataCallback, cast to PurchaseBookPriceInfo,
 * the response class the request was built with. Failures are passed on as the same HttpError.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PurchaseBookPriceInfo;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

class PurchasePriceCallback implements HttpCallback {
    final DataCallback callback;

    PurchasePriceCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpError httpError) {
        this.callback.onGetDataFail(httpError);
    }

    @Override
    public void onSuccess(Object o) {
        PurchaseBookPriceInfo priceInfo = (PurchaseBookPriceInfo) o;
        this.callback.onGetDataSuccess(priceInfo);
    }
}

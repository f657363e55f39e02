/*
 * Adapts an HttpCallback to a DataCallback for post count data. Failures pass the HttpError
 * through unchanged, and a success result is cast to BookPostCountResponseBean, which throws
 * ClassCastException for any other type.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookPostCountResponseBean;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

class PostCountCallback implements HttpCallback {
    final DataCallback callback;

    PostCountCallback(DataCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public void onFailure(HttpError httpError) {
        this.callback.onGetDataFail(httpError);
    }

    @Override
    public void onSuccess(Object result) {
        this.callback.onGetDataSuccess((BookPostCountResponseBean) result);
    }
}

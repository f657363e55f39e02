/*
 * Passes a book-detail response on to a DataCallback. On success the result is cast to BookInfo
 * and forwarded. On failure the HttpError is forwarded, and DistributeBookRelativeHostManager is
 * then asked to choose a host for the HttpError reason.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

class BookInfoCallback implements HttpCallback {
    final DataCallback callback;

    BookInfoCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpError httpError) {
        this.callback.onGetDataFail(httpError);
        // Runs after the caller is notified. Later requests through
        // DistributeBookRelativeHostManager.getCurrentHost() may then use a different host.
        DistributeBookRelativeHostManager.selectHost(DistributeBookRelativeHostManager.DistributeReason.HttpError);
    }

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the request was set up to decode into BookInfo; any other object throws
        // ClassCastException here, and the caller is not notified.
        BookInfo bookInfo = (BookInfo) o;
        this.callback.onGetDataSuccess(bookInfo);
    }
}

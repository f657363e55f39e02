/*
 * Passes the response from BookRequests.loadBookRank to a DataCallback, casting the decoded body
 * to BookRankResponseBean. A failure is forwarded as the same HttpError; unlike BookInfoCallback,
 * it does not trigger a new host choice.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookRankResponseBean;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

class BookRankCallback implements HttpCallback {
    final DataCallback callback;

    BookRankCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpError httpError) {
        this.callback.onGetDataFail(httpError);
    }

    @Override
    public void onSuccess(Object o) {
        BookRankResponseBean bookRankResponseBean = (BookRankResponseBean) o;
        this.callback.onGetDataSuccess(bookRankResponseBean);
    }
}

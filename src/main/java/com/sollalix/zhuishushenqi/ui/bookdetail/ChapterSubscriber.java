/*
 * Adapts a NormalSubscriber to a DataCallback for chapter data. Errors become an HttpError built
 * from the error type's name and the message, and a success result is cast to ChapterRoot, so any
 * other result type throws ClassCastException.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

class ChapterSubscriber extends NormalSubscriber {
    final DataCallback callback;

    ChapterSubscriber(DataCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public void onError(NormalSubscriber.ErrorType errorType, String message) {
        ChapterSubscriber.this.callback.onGetDataFail(new HttpError(errorType.name(), message));
    }

    @Override
    public void onSuccess(Object result) {
        this.callback.onGetDataSuccess((ChapterRoot) result);
    }
}

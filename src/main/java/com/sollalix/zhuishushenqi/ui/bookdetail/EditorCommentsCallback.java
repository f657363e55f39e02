/*
 * Passes the editor-comments result on to a DataCallback. onFailed forwards the HttpError, and
 * onSuccess casts the result to BookEditorCommentsResult before forwarding it. This adapter
 * extends ResponseCallback, so its failure hook is named onFailed rather than onFailure.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import com.android.zhuishushenqi.callback.ResponseCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.starcircle.BookEditorCommentsResult;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

class EditorCommentsCallback extends ResponseCallback {

    final DataCallback callback;

    EditorCommentsCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(HttpError httpError) {
        this.callback.onGetDataFail(httpError);
    }

    @Override
    public void onSuccess(Object o) {
        BookEditorCommentsResult bookEditorCommentsResult = (BookEditorCommentsResult) o;
        this.callback.onGetDataSuccess(bookEditorCommentsResult);
    }
}

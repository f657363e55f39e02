/*
 * Passes a batch purchase reply on to the download manager. A non-null, ok response that has a
 * chapter list has its keys saved for bookId through saveBatchChapters, and only then is the
 * delegate told of success with null. A null result, a response that is not ok or a missing
 * chapter list each report onError(null), so the delegate never receives the response itself.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

class BatchPayCallback2 implements ResultCallback {

    final CartoonDownloadManager manager;
    final ResultCallback delegate;
    final String bookId;

    BatchPayCallback2(CartoonDownloadManager manager, ResultCallback delegate, String bookId) {
        this.manager = manager;
        this.delegate = delegate;
        this.bookId = bookId;
    }

    @Override
    public void onError(Object msg) {
        this.delegate.onError(msg);
    }

    @Override
    public void onSuccess(Object result) {
        if (result == null) {
            this.delegate.onError(null);
            return;
        }
        BatchPayResponse response = (BatchPayResponse) result;
        if (!response.isOk()) {
            this.delegate.onError(null);
            return;
        }
        List<BatchPayResponse.ChaptersBean> chapters = response.getChapters();
        if (chapters == null) {
            this.delegate.onError(null);
        } else {
            this.manager.saveBatchChapters(chapters, this.bookId);
            this.delegate.onSuccess(null);
        }
    }
}

package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookUpdate;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

import java.util.List;

/**
 * Receives the updated book ids from the getBookUpdates request and passes them to
 * BookShelfSyncManager.syncUpdates. On error it logs and tells the callback.
 */
class ReadUpdatesSubscriber extends NormalSubscriber
{
    final BookShelfSyncProcessor.BookShelfSyncType syncType;
    final List list;
    final BookSyncCallback callback;
    final BookShelfSyncManager processor;
    
    public void onError(final ErrorType t, final String s) {
        LogUtil.debug(this.processor.tag, "getBookUpdates onError" + s);
        if (this.callback != null) {
            this.callback.onFail(new Exception(s));
        }
    }
    
    public void onSuccess(final Object o) {
        // The result is the server's update entry for each requested book, in request order.
        final List<BookUpdate> list = (List<BookUpdate>)o;
        LogUtil.debug(this.processor.tag, AppUtils.newBuilder("getBookUpdates onSuccess").append(list.toString()).toString());
        BookShelfSyncManager.syncUpdates(this.processor, list, this.list, this.syncType, this.callback);
    }
    
    ReadUpdatesSubscriber(final BookShelfSyncManager processor, final List list, final BookShelfSyncProcessor.BookShelfSyncType syncType, final BookSyncCallback callback) {
        this.processor = processor;
        this.list = list;
        this.syncType = syncType;
        this.callback = callback;
    }
}

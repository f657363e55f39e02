package com.android.zhuishushenqi.module.booksshelf.bookcache;

/**
 * Told when an update check fails. syncUpdates casts it to BookShelfSyncProcessor.SyncCallback.
 */
public interface BookSyncCallback {
    void onFail(Throwable throwable);
}

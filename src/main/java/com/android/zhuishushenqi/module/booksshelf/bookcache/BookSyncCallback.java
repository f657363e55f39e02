package com.android.zhuishushenqi.module.booksshelf.bookcache;

/**
 * Marker type with no methods. syncUpdates casts it to BookShelfSyncProcessor.SyncCallback.
 */
public interface BookSyncCallback {
}

/*
 * Runnable that starts a user bookshelf sync through the BookShelfSyncProcessor singleton. It
 * passes a callback that calls the fragment's syncBooks with the forceSync flag chosen at
 * construction, so the fragment's own sync runs only after the processor calls back.
 */
package com.android.zhuishushenqi.module.booksshelf;

import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncProcessor;

public final class BookShelfSyncTask implements Runnable {
    public final BookShelfFragment owner;
    public final boolean forceSync;

    public BookShelfSyncTask(BookShelfFragment owner, boolean forceSync) {
        this.owner = owner;
        this.forceSync = forceSync;
    }

    @Override
    public final void run() {
        BookShelfFragment owner = this.owner;
        boolean forceSync = this.forceSync;
        BookShelfSyncProcessor.getInstance()
                .sync(BookShelfSyncProcessor.BookShelfSyncType.BOOKSHELF_USER_SYNC, true, () -> owner.syncBooks(forceSync));
    }
}

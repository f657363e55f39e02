/*
 * Listener for BookShelfSyncProcessor that, when onDone fires, calls syncBooks(true) on the
 * BookShelfFragment it was built with.
 */
package com.android.zhuishushenqi.module.booksshelf;

import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncProcessor;

public final class BookShelfSyncCallback implements BookShelfSyncProcessor.Listener {
    public final BookShelfFragment owner;

    public BookShelfSyncCallback(BookShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDone() {
        this.owner.syncBooks(true);
    }
}

/*
 * Runnable that calls showDirectAd(null) on the BookShelfFragment it was built with, so whoever
 * runs it decides when the ad call happens.
 */
package com.android.zhuishushenqi.module.booksshelf;

import com.sollalix.zhuishushenqi.event.ShowDirectAdEvent;

public final class BookShelfLoadTask implements Runnable {
    public ShowDirectAdEvent event;
    public final BookShelfFragment owner;

    public BookShelfLoadTask(BookShelfFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.showDirectAd(null);
    }
}

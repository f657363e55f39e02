/*
 * Sets the presenter's package-private bookCache field from outside the class; loadShelf depends
 * on this field through ShelfBookSource.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfSorter;


public final class BatchProcessPresenterInjector {

    public static void injectBookCache(BatchProcessPresenter instance, ShelfSorter bookCache) {
        instance.bookCache = bookCache;
    }
}

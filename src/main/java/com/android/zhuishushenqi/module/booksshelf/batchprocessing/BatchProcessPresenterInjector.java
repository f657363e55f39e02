package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfSorter;

import inject.MembersInjector;

/**
 * Sets the presenter's bookCache. The activity's initInject calls it before any load.
 */
public final class BatchProcessPresenterInjector implements MembersInjector<BatchProcessPresenter> {

    public static void injectBookCache(BatchProcessPresenter instance, ShelfSorter bookCache) {
        instance.bookCache = bookCache;
    }
}

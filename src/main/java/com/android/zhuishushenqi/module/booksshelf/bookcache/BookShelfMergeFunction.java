/*
 * An RxJava BiFunction that joins two fetched remote shelves, the regular shelf and the feeding
 * list, into one new RemoteBookShelf. The result is stored on the loader and also returned
 * downstream. The id lists are built from the local V3 book records: type "0" gives shelf ids and
 * type "1" gives feeding ids. The local records are saved only when a remote list has books.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.sollalix.zhuishushenqi.model.BookRecordNew;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;

import io.reactivex.functions.BiFunction;

public final class BookShelfMergeFunction implements BiFunction {
    public final BookShelfV3Processor.BookShelfLoader loader;
    public final BookRecordNew.BookV3[] books;

    public BookShelfMergeFunction(BookShelfV3Processor.BookShelfLoader loader, BookRecordNew.BookV3[] books) {
        this.loader = loader;
        this.books = books;
    }

    @Override
    public final Object apply(Object remoteShelf, Object feedingShelf) {
        // Both arguments must be RemoteBookShelf; anything else throws ClassCastException.
        RemoteBookShelf shelf = (RemoteBookShelf) remoteShelf;
        RemoteBookShelf feeding = (RemoteBookShelf) feedingShelf;
        // A fresh object on every apply, so no values from an earlier merge carry over on the
        // loader.
        loader.remoteBookShelf = new RemoteBookShelf();
        loader.remoteBookShelf.setBookShelfs(shelf.getBooks());
        loader.remoteBookShelf.setFeedingBooks(feeding.getBooks());
        // The same books array is filtered twice, once for each type code.
        loader.remoteBookShelf.setAllBookIds(BookShelfV3Processor.collectIdsByType(loader.processor, this.books, "0"));
        loader.remoteBookShelf.setAllFeedingIds(BookShelfV3Processor.collectIdsByType(loader.processor, this.books, "1"));
        // 远端书架或追更列表非空时需要同步
        if ((loader.remoteBookShelf.getBookShelfs() != null && loader.remoteBookShelf.getBookShelfs().length > 0)
                || (loader.remoteBookShelf.getFeedingBooks() != null && loader.remoteBookShelf.getFeedingBooks().length > 0)) {
            // ok is set, and the v3 records saved, only on this branch. When both lists are empty,
            // ok keeps its default value.
            loader.remoteBookShelf.setNeedSync(true);
            loader.remoteBookShelf.setOk(true);
            BookShelfV3Processor.saveV3Records(loader.processor);
        } else {
            loader.remoteBookShelf.setNeedSync(false);
        }
        return loader.remoteBookShelf;
    }
}

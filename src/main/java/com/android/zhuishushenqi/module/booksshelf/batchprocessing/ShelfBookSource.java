/*
 * Produces the shelf list for loadShelf. When asked, it first takes the processor's shelf list and
 * falls back to the presenter's sorter when that yields nothing; in both cases the result is
 * sorted through the sorter. Any exception, or an empty final list, is signalled as an error,
 * which the presenter's fallback turns into an empty list.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.Collections;
import java.util.List;

class ShelfBookSource implements FlowableOnSubscribe<List<ShelfItem>> {
    final BatchProcessPresenter presenter;
    final boolean loadFromProcessor;

    ShelfBookSource(BatchProcessPresenter outer, boolean loadFromProcessor) {
        this.presenter = outer;
        this.loadFromProcessor = loadFromProcessor;
    }

    @Override
    public void subscribe(FlowableEmitter<List<ShelfItem>> emitter) {
        List<ShelfItem> books = null;

        try {
            if (loadFromProcessor) {
                books = ActivityProcessor.getInstance().getBookShelfList();
                // A null or empty processor list becomes an empty list, which the next check
                // treats as empty.
                List<ShelfItem> result = Collections.emptyList();
                if (books != null && !books.isEmpty()) {
                    result = books;
                }
                books = result;
            }

            // Also covers loadFromProcessor being false, where books is still null.
            if (cn.jzvd.Utils.isEmpty(books)) {
                books = presenter.bookCache.loadShelfItems();
            }

            // Sorting runs inside the try, so a failure in sortItems also becomes an error.
            books = presenter.bookCache.sortItems(books);
        } catch (Exception e) {
            emitter.onError(e);
            return;
        }

        // An empty result is signalled as a NullPointerException instead of being emitted, so an
        // empty shelf reaches the subscriber only as the fallback's empty list.
        if (books == null || books.size() <= 0) {
            emitter.onError(new NullPointerException());
            return;
        }

        emitter.onNext(books);
    }
}

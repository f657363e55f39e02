/*
 * Error-to-value mapping for loadShelf: it logs the failure's cause under the presenter's tag and
 * returns a new empty list, so the view gets an empty list instead of an error.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import io.reactivex.functions.Function;

import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class ShelfErrorFallback implements Function<Throwable, List<ShelfItem>> {
    final BatchProcessPresenter presenter;

    ShelfErrorFallback(BatchProcessPresenter outer) {
        presenter = outer;
    }

    @Override
    public List<ShelfItem> apply(Throwable throwable) throws Exception {
        Throwable throwable2 = throwable;
        // Only getCause() is logged, so errors built without a cause, such as the bare
        // NullPointerException ShelfBookSource raises for an empty shelf, show no detail beyond
        // the prefix.
        LogUtil.debug(presenter.tag, AppUtils.newBuilder("loadShelf onErrorReturn").append(throwable2.getCause()).toString());
        return new ArrayList<>();
    }
}

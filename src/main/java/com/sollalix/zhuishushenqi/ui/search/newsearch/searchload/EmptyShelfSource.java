/*
 * Emits a fresh empty ArrayList of shelf items on each subscription; the model passed to the
 * constructor is ignored.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/** 发出一个空书架列表的 Flowable 源。 */
class EmptyShelfSource implements FlowableOnSubscribe<List<ShelfItem>> {

    /**
     * The argument is neither stored nor read.
     */
    EmptyShelfSource(SearchModel presenter) {
    }

    @Override
    public void subscribe(FlowableEmitter<List<ShelfItem>> flowableEmitter) throws Exception {
        // Only onNext is called, so the source emits once and never completes.
        flowableEmitter.onNext(new ArrayList<>());
    }
}

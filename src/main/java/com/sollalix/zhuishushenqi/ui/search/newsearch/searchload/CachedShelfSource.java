/*
 * Acts as an RxJava Flowable source that emits the shelf items already held in the model's data
 * holder, without running any new lookup.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

/**
 * 直接把已经缓存在 DataHolder 里的书架数据作为 Flowable 信号源。
 */
class CachedShelfSource implements FlowableOnSubscribe<List<ShelfItem>> {

    private final SearchModel presenter;

    CachedShelfSource(SearchModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<List<ShelfItem>> flowableEmitter) throws Exception {
        // Emits one value and never calls onComplete or onError; the list is whatever
        // getBookCacheItems returns at the moment of subscription.
        flowableEmitter.onNext(presenter.dataHolder.getBookCacheItems());
    }
}

/*
 * Source that replays cached recommended books. On subscribe it emits the holder's list once, or a
 * new empty list when it is null, as it is after ClearRecommendBooksOnError. It does not complete
 * the emitter.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class RecommendBooksEmitter implements FlowableOnSubscribe<List<SearchRecommendModel.SearchRecommendBook>> {
    final SearchModel owner;

    RecommendBooksEmitter(SearchModel owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(FlowableEmitter<List<SearchRecommendModel.SearchRecommendBook>> emitter) throws Exception {
        List<SearchRecommendModel.SearchRecommendBook> books = owner.dataHolder.getRecommendBooks();
        emitter.onNext(books != null ? books : new ArrayList<SearchRecommendModel.SearchRecommendBook>());
    }
}

/*
 * Source that replays cached keyword suggestions. On subscribe it emits the holder's stored list
 * once, or a new empty list when none is stored. It calls only onNext, so the stream is not
 * completed here.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class KeywordsEmitter implements FlowableOnSubscribe<List<SearchAutoSuggestResult.KeywordsBean>> {
    final SearchModel owner;

    KeywordsEmitter(SearchModel owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(FlowableEmitter<List<SearchAutoSuggestResult.KeywordsBean>> emitter) throws Exception {
        List<SearchAutoSuggestResult.KeywordsBean> keywords = owner.dataHolder.getKeywords();
        // The null check lets subscribers always receive a list, even before KeywordsFilter has
        // stored anything.
        emitter.onNext(keywords != null ? keywords : new ArrayList<SearchAutoSuggestResult.KeywordsBean>());
    }
}

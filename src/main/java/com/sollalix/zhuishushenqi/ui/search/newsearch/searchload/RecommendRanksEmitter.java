/*
 * Source that replays the holder's cached ranks once on subscribe, without completing. Unlike the
 * keyword and book emitters, it emits the stored value as is, with no empty-list substitution.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

class RecommendRanksEmitter implements FlowableOnSubscribe<List<SearchRecommendRankModel.SearchRecommendRank>> {
    final SearchModel owner;

    RecommendRanksEmitter(SearchModel owner) {

        this.owner = owner;
    }

    @Override
    public void subscribe(FlowableEmitter<List<SearchRecommendRankModel.SearchRecommendRank>> emitter) throws Exception {
        emitter.onNext(owner.dataHolder.getRecommendRanks());
    }
}

/*
 * Behaves the same as ClearRecommendRanksOnError: it sets the holder's ranks to null and returns a
 * new empty list, so the ranks stream continues instead of failing.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class ClearRecommendRanksOnError2 implements Function<Throwable, List<SearchRecommendRankModel.SearchRecommendRank>> {
    final SearchModel owner;

    ClearRecommendRanksOnError2(SearchModel owner) {
        this.owner = owner;
    }

    @Override
    public List<SearchRecommendRankModel.SearchRecommendRank> apply(Throwable throwable) throws Exception {
        owner.dataHolder.setRecommendRanks(null);
        return new ArrayList<>();
    }
}

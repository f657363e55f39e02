/*
 * Error handler for the recommended-ranks stream. It sets the holder's ranks to null and lets the
 * stream continue with a new empty list, hiding the throwable from subscribers.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class ClearRecommendRanksOnError implements Function<Throwable, List<SearchRecommendRankModel.SearchRecommendRank>> {
    final SearchModel owner;

    ClearRecommendRanksOnError(SearchModel owner) {
        this.owner = owner;
    }

    @Override
    public List<SearchRecommendRankModel.SearchRecommendRank> apply(Throwable throwable) throws Exception {
        owner.dataHolder.setRecommendRanks(null);
        return new ArrayList<>();
    }
}

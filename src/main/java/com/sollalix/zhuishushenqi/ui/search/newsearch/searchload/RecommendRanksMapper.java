/*
 * Maps a rank response to its rank list and caches it. For a non-null, ok, non-empty response the
 * data list itself is stored and returned; otherwise a new empty list is. No filtering or trimming
 * happens here.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class RecommendRanksMapper implements Function<SearchRecommendRankModel, List<SearchRecommendRankModel.SearchRecommendRank>> {
    final SearchModel owner;

    RecommendRanksMapper(SearchModel owner) {
        this.owner = owner;
    }

    @Override
    public List<SearchRecommendRankModel.SearchRecommendRank> apply(SearchRecommendRankModel o) throws Exception {
        List<SearchRecommendRankModel.SearchRecommendRank> result;
        if (o != null &&
                o.isOk() &&
                !cn.jzvd.Utils.isEmpty(o.getData())) {
            owner.dataHolder.setRecommendRanks(o.getData());
            result = o.getData();
        } else {
            // On this path an empty list is stored, not null; only the error handlers store null.
            owner.dataHolder.setRecommendRanks(new ArrayList<SearchRecommendRankModel.SearchRecommendRank>());
            result = owner.dataHolder.getRecommendRanks();
        }
        return result;
    }
}

package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Error fallback for a rank stream. It swallows the throwable and continues with a new empty list.
 * The presenter argument is ignored.
 */
class EmptyListOnError implements Function<Throwable, List<SearchRecommendRankModel.SearchRecommendRank>> {
    EmptyListOnError(SearchHomePresenter presenter) {
    }

    @Override
    public List<SearchRecommendRankModel.SearchRecommendRank> apply(Throwable throwable) throws Exception {
        return new ArrayList<>();
    }
}

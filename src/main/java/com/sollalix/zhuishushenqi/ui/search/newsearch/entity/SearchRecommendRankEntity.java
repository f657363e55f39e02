package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;
import java.util.List;

public class SearchRecommendRankEntity extends SearchResultEntity {
    private List<SearchRecommendRankModel.SearchRecommendRank> recommendRanks;
    private String summary;
    private String title;

    /** The row of popular rankings shown under search results. */
    public static SearchRecommendRankEntity createRecommendRankEntity(List<SearchRecommendRankModel.SearchRecommendRank> ranks) {
        SearchRecommendRankEntity entity = new SearchRecommendRankEntity();
        entity.recommendRanks = ranks;
        entity.setItemType(RESULT_ENTITY_RECOMMEND_RANK);
        return entity;
    }

    public List<SearchRecommendRankModel.SearchRecommendRank> getRecommendRanks() {
        return recommendRanks;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

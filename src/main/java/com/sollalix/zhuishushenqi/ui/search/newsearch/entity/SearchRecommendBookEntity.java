package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import java.util.List;

public class SearchRecommendBookEntity extends SearchResultEntity {
    private List<SearchRecommendModel.SearchRecommendBook> recommendBooks;
    private String summary;
    private String title;

    public static SearchResultEntity createRecommendBookEntity(List p0, String p1, String p2) {
        return null;
    }

    public List<SearchRecommendModel.SearchRecommendBook> getRecommendBooks() {
        return recommendBooks;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }
}

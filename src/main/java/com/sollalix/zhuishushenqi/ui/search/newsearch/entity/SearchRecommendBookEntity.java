package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import java.util.List;

public class SearchRecommendBookEntity extends SearchResultEntity {
    private List<SearchRecommendModel.SearchRecommendBook> recommendBooks;
    private String summary;
    private String title;

    /** The "readers of this book also like" row: the books, the line above them and the title. */
    public static SearchResultEntity createRecommendBookEntity(List<SearchRecommendModel.SearchRecommendBook> books,
            String summary, String title) {
        SearchRecommendBookEntity entity = new SearchRecommendBookEntity();
        entity.recommendBooks = books;
        entity.summary = summary;
        entity.title = title;
        entity.setItemType(RESULT_ENTITY_RECOMMEND_BOOK);
        return entity;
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

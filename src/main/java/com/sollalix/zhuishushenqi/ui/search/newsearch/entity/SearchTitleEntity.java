/*
 * Holds a heading string as a result row of type RESULT_ENTITY_TITLE; createSearchTitleEntity just
 * calls the constructor, and setTitle replaces the text without changing the type.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

public class SearchTitleEntity extends SearchResultEntity {

    private String mTitle;

    public SearchTitleEntity(String title) {
        this.mTitle = title;
        setItemType(RESULT_ENTITY_TITLE);
    }

    public static SearchTitleEntity createSearchTitleEntity(String title) {
        return new SearchTitleEntity(title);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}

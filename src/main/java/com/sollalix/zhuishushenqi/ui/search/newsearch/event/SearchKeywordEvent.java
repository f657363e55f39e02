package com.sollalix.zhuishushenqi.ui.search.newsearch.event;

/**
 * A keyword picked from the suggestions; search is true when it should be searched at once.
 */
public class SearchKeywordEvent {
    public final String keyword;
    public final boolean search;

    public SearchKeywordEvent(String keyword, boolean search) {
        this.keyword = keyword;
        this.search = search;
    }
}

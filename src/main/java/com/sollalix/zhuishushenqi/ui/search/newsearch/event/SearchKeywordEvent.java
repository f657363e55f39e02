package com.sollalix.zhuishushenqi.ui.search.newsearch.event;

public class SearchKeywordEvent {

    public SearchKeywordEvent(String p0, boolean p1) {
    }
}

package com.sollalix.zhuishushenqi.model.search;

import java.util.List;

public class SearchHotWordsResult {
    private boolean ok;
    private List<SearchHotWordsResult.SearchHotWordsBean> searchHotWords;

    public List<SearchHotWordsResult.SearchHotWordsBean> getSearchHotWords() {
        return searchHotWords;
    }

    public boolean isOk() {
        return ok;
    }

    public static class SearchHotWordsBean {
        private String word;

        public String getWord() {
            return word;
        }
    }
}

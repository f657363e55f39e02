package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SearchHotWords {
    private List<SearchHotWordsBean> searchHotWords;

    public List<SearchHotWordsBean> getSearchHotWords() {
        return searchHotWords;
    }

    public static class SearchHotWordsBean {
        private int isNew;
        private int soaring;
        private String word;

        public int getIsNew() {
            return isNew;
        }

        public int getSoaring() {
            return soaring;
        }

        public String getWord() {
            return word;
        }
    }
}

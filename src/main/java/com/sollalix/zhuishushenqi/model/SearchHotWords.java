package com.sollalix.zhuishushenqi.model;

public class SearchHotWords {
    private String searchHotWords;

    public String getSearchHotWords() {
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

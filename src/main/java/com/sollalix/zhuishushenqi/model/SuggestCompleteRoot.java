package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SuggestCompleteRoot {
    private List<SuggestCompleteRoot.KeywordsBean> keywords;
    private boolean ok;

    public List<SuggestCompleteRoot.KeywordsBean> getKeywords() {
        return keywords;
    }

    public boolean isOk() {
        return ok;
    }

    public static class KeywordsBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}

/*
 * Pairs a keyword string with a boolean flag; both are set only by the constructor and read
 * through getters.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.holder;

public class KeywordFlag {

    private String keyword;
    private boolean flag;

    public KeywordFlag(String keyword, boolean flag) {
        this.keyword = keyword;
        this.flag = flag;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean getFlag() {
        return flag;
    }
}

package com.sollalix.zhuishushenqi.model.search;

public class SearchHisotyBean {
    private String displayText;
    private String history;

    public SearchHisotyBean(String p0) {
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getHistory() {
        return history;
    }
}

package com.sollalix.zhuishushenqi.model.search;

public class SearchHisotyBean {
    private String displayText;
    private String history;

    public SearchHisotyBean(String history) {
        this.history = history;
        this.displayText = history;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getHistory() {
        return history;
    }
}

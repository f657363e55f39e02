package com.sollalix.zhuishushenqi.model.networkdiagnosis;

public class InternationalIPBean {
    private String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}

package com.sollalix.zhuishushenqi.model;

public class TocSummary {
    private String _id;
    private String host;
    private String source;

    public String getHost() {
        return host;
    }

    public String getSource() {
        return source;
    }

    public String get_id() {
        return _id;
    }
}

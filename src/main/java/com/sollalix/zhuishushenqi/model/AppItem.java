package com.sollalix.zhuishushenqi.model;

public class AppItem {
    private String download_link;
    private String name;

    public String getDownload_link() {
        return download_link;
    }

    public String getName() {
        return name;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public void setName(String name) {
        this.name = name;
    }
}

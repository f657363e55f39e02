package com.sollalix.zhuishushenqi.model.epub;

public class DecryptBean {
    private String decIv;
    private String decKey;

    public String getDecIv() {
        return decIv;
    }

    public String getDecKey() {
        return decKey;
    }

    public void setDecIv(String decIv) {
        this.decIv = decIv;
    }

    public void setDecKey(String decKey) {
        this.decKey = decKey;
    }
}

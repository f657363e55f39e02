package com.android.zhuishushenqi.model.db.dbmodel;

public class PostAgreeRecord {
    public String account_id;
    public String post_id;

    public PostAgreeRecord(String account_id, String post_id) {
        this.account_id = account_id;
        this.post_id = post_id;
    }

    public PostAgreeRecord() {
    }

    public String getAccount_id() {
        return this.account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getPost_id() {
        return this.post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}

package com.android.zhuishushenqi.model.db.dbmodel;

public class DownStateInfo {
    public String bookId;
    public String jsonModel;

    public DownStateInfo(String bookId, String jsonModel) {
        this.bookId = bookId;
        this.jsonModel = jsonModel;
    }

    public DownStateInfo() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getJsonModel() {
        return this.jsonModel;
    }

    public void setJsonModel(String jsonModel) {
        this.jsonModel = jsonModel;
    }
}

package com.sollalix.zhuishushenqi.model.BookList;

public class BookListReportBody {
    private int reason;

    public BookListReportBody(int reason) {
        this.reason = reason;
    }
}

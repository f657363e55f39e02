package com.sollalix.zhuishushenqi.model.BookList;

public class BookListReportBody {

    public BookListReportBody(int p0) {
    }
}

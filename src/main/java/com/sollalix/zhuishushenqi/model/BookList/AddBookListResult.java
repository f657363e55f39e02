package com.sollalix.zhuishushenqi.model.BookList;

public class AddBookListResult extends BookListResultRoot {
    public String data;
}

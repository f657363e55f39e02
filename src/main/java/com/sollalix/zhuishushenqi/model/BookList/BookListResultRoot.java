package com.sollalix.zhuishushenqi.model.BookList;

public class BookListResultRoot {
    public String code;
    public String msg;
    private boolean ok;

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }
}

package com.sollalix.zhuishushenqi.event;

public class BookListRefreshEvent {

    public BookListRefreshEvent(String p0) {
    }
}

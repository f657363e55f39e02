package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SearchResultRoot {
    private List<BookSummary> books;
    private boolean ok;

    public List<BookSummary> getBooks() {
        return books;
    }

    public boolean isOk() {
        return ok;
    }
}

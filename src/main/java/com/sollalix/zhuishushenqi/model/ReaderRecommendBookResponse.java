package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean;
import java.util.ArrayList;

public class ReaderRecommendBookResponse {
    private ArrayList<BookShelfEmptyRecommendBean> data;
    private boolean ok;

    public ArrayList<BookShelfEmptyRecommendBean> getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }
}

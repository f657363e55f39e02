package com.sollalix.zhuishushenqi.model.homebookcity.nativepage;

import java.util.List;

public class BookCityNativePageBean {
    private List<BookCityNodeDataBean> data;
    private boolean ok;

    public List<BookCityNodeDataBean> getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }
}

package com.sollalix.zhuishushenqi.model.homebookcity;

import java.util.List;

public class BookCityTabBubbleBean {
    private List<BookCityTabBubbleBean.DataBean> data;
    private boolean ok;

    public List<BookCityTabBubbleBean.DataBean> getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private String _id;
        private List<String> bubbles;

        public List<String> getBubbles() {
            return bubbles;
        }

        public String get_id() {
            return _id;
        }
    }
}

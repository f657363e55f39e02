package com.sollalix.zhuishushenqi.model.homebookcity;

public class BookRankBean implements java.io.Serializable {
    private int order;
    private String title;

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }
}

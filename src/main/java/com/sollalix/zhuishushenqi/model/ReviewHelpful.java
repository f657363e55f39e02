package com.sollalix.zhuishushenqi.model;

public class ReviewHelpful {
    private String yes;

    public String getYes() {
        return yes;
    }
}

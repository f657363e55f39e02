package com.sollalix.zhuishushenqi.model;

public class ReviewHelpful implements java.io.Serializable {
    private String yes;

    public String getYes() {
        return yes;
    }
}

package com.sollalix.zhuishushenqi.model;

public class RatingBean {
    private float score;
    private String tip;

    public float getScore() {
        return score;
    }

    public String getTip() {
        return tip;
    }
}

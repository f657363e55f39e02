package com.sollalix.zhuishushenqi.model;

public class RatingBean implements java.io.Serializable {
    private float score;
    private String tip;

    public float getScore() {
        return score;
    }

    public String getTip() {
        return tip;
    }
}

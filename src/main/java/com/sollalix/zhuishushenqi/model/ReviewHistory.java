package com.sollalix.zhuishushenqi.model;

public class ReviewHistory {
    public boolean ok;
    public Review review;
}

package com.sollalix.zhuishushenqi.model;

public class Discount implements java.io.Serializable {
    private int priceDiscount;
    private boolean priceDiscountEnabled;

    public int getPriceDiscount() {
        return priceDiscount;
    }

    public boolean isPriceDiscountEnabled() {
        return priceDiscountEnabled;
    }
}

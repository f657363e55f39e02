package com.sollalix.zhuishushenqi.model;

public class GetZoneResult {
    private String catName;
    private String province;

    public String getCatName() {
        return catName;
    }

    public String getProvince() {
        return province;
    }
}

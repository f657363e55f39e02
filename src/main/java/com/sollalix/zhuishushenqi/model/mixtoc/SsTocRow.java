package com.sollalix.zhuishushenqi.model.mixtoc;

public class SsTocRow {
    private String serialid;
    private String serialname;

    public String getSerialid() {
        return serialid;
    }

    public String getSerialname() {
        return serialname;
    }
}

package com.sollalix.zhuishushenqi.model;

public class ChargeTypes {
    private boolean ok;
    private ChargeType[] types;

    public ChargeType[] getTypes() {
        return types;
    }

    public boolean isOk() {
        return ok;
    }
}

package com.sollalix.zhuishushenqi.model;

public class TokenCode {
    private boolean balanceNotEnough;
    public String code;
    private boolean ugcExamine;

    public String getCode() {
        return code;
    }

    public boolean isBalanceNotEnough() {
        return balanceNotEnough;
    }

    public boolean isUgcExamine() {
        return ugcExamine;
    }
}

package com.sollalix.zhuishushenqi.model.virtualcoin;

public class BaseCoinBean {
    public boolean ok;

    public boolean isOk() {
        return ok;
    }
}

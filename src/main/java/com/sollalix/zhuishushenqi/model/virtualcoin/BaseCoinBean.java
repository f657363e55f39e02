package com.sollalix.zhuishushenqi.model.virtualcoin;

public class BaseCoinBean {
    public boolean ok;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}

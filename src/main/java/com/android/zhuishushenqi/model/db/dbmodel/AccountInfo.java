package com.android.zhuishushenqi.model.db.dbmodel;

public class AccountInfo {
    public String token;
    public int prevUnimpNotif;

    public AccountInfo(String token, int prevUnimpNotif) {
        this.token = token;
        this.prevUnimpNotif = prevUnimpNotif;
    }

    public AccountInfo() {
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPrevUnimpNotif() {
        return this.prevUnimpNotif;
    }

    public void setPrevUnimpNotif(int prevUnimpNotif) {
        this.prevUnimpNotif = prevUnimpNotif;
    }
}

package com.android.zhuishushenqi.model.db.dbmodel;

public class XunFeiCurrentBean {
    public String User_Id;
    public String Current;

    public XunFeiCurrentBean(String User_Id, String Current) {
        this.User_Id = User_Id;
        this.Current = Current;
    }

    public XunFeiCurrentBean() {
    }

    public String getUser_Id() {
        return this.User_Id;
    }

    public void setUser_Id(String User_Id) {
        this.User_Id = User_Id;
    }

    public String getCurrent() {
        return this.Current;
    }

    public void setCurrent(String Current) {
        this.Current = Current;
    }
}

package com.sollalix.zhuishushenqi.model.message;

public class UnreadClearModel {
    public String ecode;
}

package com.sollalix.zhuishushenqi.model.message;

public class JumpModel {
    public String jumpParams;
    public String jumpTitle;
}

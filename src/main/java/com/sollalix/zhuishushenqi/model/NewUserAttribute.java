package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class NewUserAttribute implements Serializable {
    private LikeCate likeCate;
    private String sex;

    public LikeCate getLikeCate() {
        return likeCate;
    }

    public String getSex() {
        return sex;
    }

    public void setLikeCate(LikeCate likeCate) {
        this.likeCate = likeCate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

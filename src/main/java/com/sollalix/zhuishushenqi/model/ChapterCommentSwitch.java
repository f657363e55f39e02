package com.sollalix.zhuishushenqi.model;

public class ChapterCommentSwitch {
    private int info;
    private boolean sucess;

    public int getInfo() {
        return info;
    }

    public boolean isSucess() {
        return sucess;
    }
}

package com.sollalix.zhuishushenqi.model;

public class SendChapterCommentRespone {
    private int code;
    private String code_msg;
    private boolean sucess;

    public int getCode() {
        return code;
    }

    public String getCode_msg() {
        return code_msg;
    }

    public boolean isSucess() {
        return sucess;
    }
}

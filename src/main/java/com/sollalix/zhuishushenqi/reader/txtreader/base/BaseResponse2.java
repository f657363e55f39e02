/*
 * Holds the status code and message shared by server response models; a response counts as
 * successful only when its code equals exactly 200, as isSucess checks.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.base;

public abstract class BaseResponse2 {
    private int code;
    private String code_msg;

    public BaseResponse2() {
    }

    public int getCode() {
        return code;
    }

    public String getCode_msg() {
        return code_msg;
    }

    public boolean isSucess(){
        return code == 200;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setCode_msg(String code_msg) {
        this.code_msg = code_msg;
    }
}

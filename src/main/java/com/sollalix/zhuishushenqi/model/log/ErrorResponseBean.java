/*
 * Holds the code, describe and msg strings of a response, with success() deciding the outcome from
 * code alone. The fields start as null, and the setters store whatever they are given, null
 * included.
 */
package com.sollalix.zhuishushenqi.model.log;

import android.text.TextUtils;

import java.io.Serializable;

public class ErrorResponseBean implements Serializable {
    private String code;
    private String describe;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getDescribe() {
        return describe;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A null or empty code counts as success, so a response without a code passes. Otherwise only
     * "10000", compared ignoring case, succeeds, e.g. "10001" returns false.
     */
    public boolean success(){
        return TextUtils.isEmpty(code)||code.equalsIgnoreCase("10000");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorResponseBean{");
        sb.append("code='").append(code).append('\'');
        sb.append(", describe='").append(describe).append('\'');
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

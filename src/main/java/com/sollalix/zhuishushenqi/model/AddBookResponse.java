/*
 * Response to adding a book, holding a code, a description and a message as strings, with a
 * toString for logging.
 */
package com.sollalix.zhuishushenqi.model;

public class AddBookResponse {

    private String code;
    private String describe;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Lists all three fields, wrapping each in single quotes, null included.
        return "AddBookResponse{" +
                "code='" + this.code + '\'' +
                ", describe='" + this.describe + '\'' +
                ", msg='" + this.msg + '\'' +
                '}';
    }
}

package com.sollalix.zhuishushenqi.model.community;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private int code;
    public String error;
    public boolean ok;

    public int getCode() {
        return code;
    }
}

package com.sollalix.zhuishushenqi.model.community;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private String code;
    public String error;
    public boolean ok;

    public String getCode() {
        return code;
    }
}

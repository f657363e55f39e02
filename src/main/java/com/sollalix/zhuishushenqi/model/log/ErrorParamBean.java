package com.sollalix.zhuishushenqi.model.log;

import java.util.List;

public class ErrorParamBean {
    private List<ErrorBean> errors;

    public ErrorParamBean(List<ErrorBean> errors) {
        this.errors = errors;
    }
}

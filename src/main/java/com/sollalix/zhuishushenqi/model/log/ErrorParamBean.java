package com.sollalix.zhuishushenqi.model.log;

import java.util.List;

public class ErrorParamBean {

    public ErrorParamBean(List<ErrorBean> p0) {
    }
}

package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class FilterOfAdText {
    private List<FilterOfAdText.RegBean> reg;
    private List<String> str;

    public List<FilterOfAdText.RegBean> getReg() {
        return reg;
    }

    public List<String> getStr() {
        return str;
    }

    public static class RegBean {
        public String end;
        public String start;
    }
}

package com.sollalix.zhuishushenqi.model.category;

import java.util.List;

public class CategoryCatsBean {
    private boolean ok;
    private List<String> mins;

    public boolean isOk() {
        return ok;
    }

    public List<String> getMins() {
        return mins;
    }
}

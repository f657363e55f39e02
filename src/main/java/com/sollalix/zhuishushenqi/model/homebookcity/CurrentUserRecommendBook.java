package com.sollalix.zhuishushenqi.model.homebookcity;

import java.util.List;

public class CurrentUserRecommendBook {
    private List<String> data;
    private boolean ok;

    public List<String> getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }
}

package com.sollalix.zhuishushenqi.model.bookhelp;

import java.util.List;

public class IndexBannerBean {
    private List<IndexBannerBean.BannerData> data;

    public List<IndexBannerBean.BannerData> getData() {
        return data;
    }

    public static class BannerData {
    }
}

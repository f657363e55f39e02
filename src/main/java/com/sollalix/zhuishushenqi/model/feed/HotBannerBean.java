package com.sollalix.zhuishushenqi.model.feed;

import java.util.List;

public class HotBannerBean {
    public List<HotBannerBean.BannerItemBean> banners;
    public boolean ok;

    public static class BannerItemBean {
        public String title;
        public String type;
        public String url;
    }
}

package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class TopicEntrty {
    private List<TopicEntrty.DataBean> data;
    private int version;

    public List<TopicEntrty.DataBean> getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }

    public static class DataBean {
        private String block;
        private String icon;
        private String title;

        public String getBlock() {
            return block;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}

package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class NewUserEpubChapterKey {
    private List<NewUserEpubChapterKey.ChaptersBean> chapters;
    private int code;
    private String msg;
    private boolean ok;

    public List<NewUserEpubChapterKey.ChaptersBean> getChapters() {
        return chapters;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }

    public static class ChaptersBean {
        private String key;
        private int order;

        public String getKey() {
            return key;
        }

        public int getOrder() {
            return order;
        }
    }
}

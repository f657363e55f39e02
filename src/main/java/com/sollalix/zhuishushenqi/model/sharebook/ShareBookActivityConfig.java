package com.sollalix.zhuishushenqi.model.sharebook;

import java.io.Serializable;
import java.util.List;

public class ShareBookActivityConfig implements Serializable {
    private List<ShareBookActivityConfig.ConfigBean> config;
    private boolean ok;

    public List<ShareBookActivityConfig.ConfigBean> getConfig() {
        return config;
    }

    public boolean isOk() {
        return ok;
    }

    public static class ConfigBean implements Serializable {
        private String _id;
        private List<ShareBookActivityConfig.ConfigBean.BookBean> books;
        private String endTime;
        private String startTime;

        public List<ShareBookActivityConfig.ConfigBean.BookBean> getBooks() {
            return books;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String get_id() {
            return _id;
        }

        public static class BookBean implements Serializable {
            private String _id;
            private String cover;
            private String lastChapter;
            private String title;
            private String updated;

            public String getCover() {
                return cover;
            }

            public String getLastChapter() {
                return lastChapter;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdated() {
                return updated;
            }

            public String get_id() {
                return _id;
            }
        }
    }
}

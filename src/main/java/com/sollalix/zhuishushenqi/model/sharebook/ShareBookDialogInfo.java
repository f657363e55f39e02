package com.sollalix.zhuishushenqi.model.sharebook;

import java.util.List;

public class ShareBookDialogInfo {
    private boolean ok;
    private List<ShareBookDialogInfo.PopBean> pop;

    public List<ShareBookDialogInfo.PopBean> getPop() {
        return pop;
    }

    public boolean isOk() {
        return ok;
    }

    public static class PopBean {
        private String activityId;
        private List<String> books;
        private long expired;
        private String fontColor;
        private String img;
        private String link;
        private String settingKey;
        private ShareBookDialogInfo.PopBean.ShareFromBean shareFrom;

        public String getActivityId() {
            return activityId;
        }

        public List<String> getBooks() {
            return books;
        }

        public long getExpired() {
            return expired;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getSettingKey() {
            return settingKey;
        }

        public ShareBookDialogInfo.PopBean.ShareFromBean getShareFrom() {
            return shareFrom;
        }

        public static class ShareFromBean {
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}

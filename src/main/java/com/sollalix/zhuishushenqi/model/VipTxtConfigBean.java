package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class VipTxtConfigBean {
    private List<VipTxtConfigBean.CopyWritingsBean> copyWritings;

    public List<VipTxtConfigBean.CopyWritingsBean> getCopyWritings() {
        return copyWritings;
    }

    public static class CopyWritingBean {
        private String deputyCopy;
        private String mainCopy;

        public String getDeputyCopy() {
            return deputyCopy;
        }

        public String getMainCopy() {
            return mainCopy;
        }
    }

    public static class CopyWritingsBean {
        private int admin;
        private int bookType;
        private VipTxtConfigBean.CopyWritingBean copyWriting;
        private int position;

        public int getAdmin() {
            return admin;
        }

        public int getBookType() {
            return bookType;
        }

        public VipTxtConfigBean.CopyWritingBean getCopyWriting() {
            return copyWriting;
        }

        public int getPosition() {
            return position;
        }
    }
}

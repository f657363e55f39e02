package com.sollalix.zhuishushenqi.model;

public class InviteIDBean {
    private InviteIDBean.DocBean doc;
    private boolean ok;

    public InviteIDBean.DocBean getDoc() {
        return doc;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DocBean {
        private String group;
        private String params;
        private String prentice;
        private String promoter;

        public String getGroup() {
            return group;
        }

        public String getParams() {
            return params;
        }

        public String getPrentice() {
            return prentice;
        }

        public String getPromoter() {
            return promoter;
        }
    }
}

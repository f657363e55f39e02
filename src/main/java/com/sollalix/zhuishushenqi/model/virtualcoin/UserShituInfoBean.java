package com.sollalix.zhuishushenqi.model.virtualcoin;

public class UserShituInfoBean {
    private UserShituInfoBean.InfoBean info;
    private boolean ok;

    public UserShituInfoBean.InfoBean getInfo() {
        return info;
    }

    public boolean isOk() {
        return ok;
    }

    public static class InfoBean {
        private String promoter;

        public String getPromoter() {
            return promoter;
        }
    }
}

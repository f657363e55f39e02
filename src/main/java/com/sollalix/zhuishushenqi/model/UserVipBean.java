package com.sollalix.zhuishushenqi.model;

public class UserVipBean {
    private UserVipBean.InfoBean info;
    private boolean ok;

    public UserVipBean.InfoBean getInfo() {
        return info;
    }

    public boolean isOk() {
        return ok;
    }

    public static class InfoBean {
        private double disCount;
        private String vipGradeRuleUrl;
        private int vipLv;
        private String vipUpGradeProgress;

        public double getDisCount() {
            return disCount;
        }

        public String getVipGradeRuleUrl() {
            return vipGradeRuleUrl;
        }

        public int getVipLv() {
            return vipLv;
        }

        public String getVipUpGradeProgress() {
            return vipUpGradeProgress;
        }
    }
}

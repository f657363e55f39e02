package com.sollalix.zhuishushenqi.model;

public class SentVoucherRoot {
    private SentVoucherRoot.SendVoucherActivity activity;
    private boolean ok;

    public SentVoucherRoot.SendVoucherActivity getActivity() {
        return activity;
    }

    public boolean isOk() {
        return ok;
    }

    public static class SendVoucherActivity {
        private int currency;
        private String expiredInSecond;
        private int userTypeLimit;

        public int getCurrency() {
            return currency;
        }

        public String getExpiredInSecond() {
            return expiredInSecond;
        }

        public int getUserTypeLimit() {
            return userTypeLimit;
        }
    }
}

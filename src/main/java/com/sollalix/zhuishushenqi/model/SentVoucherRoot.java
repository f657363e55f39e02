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
        private long expiredInSecond;
        private String userTypeLimit;

        public int getCurrency() {
            return currency;
        }

        public long getExpiredInSecond() {
            return expiredInSecond;
        }

        public String getUserTypeLimit() {
            return userTypeLimit;
        }
    }
}

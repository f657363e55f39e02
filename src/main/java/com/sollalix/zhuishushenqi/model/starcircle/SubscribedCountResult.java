package com.sollalix.zhuishushenqi.model.starcircle;

public class SubscribedCountResult {
    private SubscribedCountResult.DataBean data;
    private boolean ok;

    public SubscribedCountResult.DataBean getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}

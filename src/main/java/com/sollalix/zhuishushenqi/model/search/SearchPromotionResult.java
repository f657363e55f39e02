package com.sollalix.zhuishushenqi.model.search;

public class SearchPromotionResult {
    private SearchPromotionResult.Award data;
    private String msg;
    private boolean ok;

    public SearchPromotionResult.Award getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }

    public static class Award {
        private String anchor;
        private String image;
        private String rewardName;
        private int rewardType;

        public String getAnchor() {
            return anchor;
        }

        public String getImage() {
            return image;
        }

        public String getRewardName() {
            return rewardName;
        }

        public int getRewardType() {
            return rewardType;
        }
    }
}

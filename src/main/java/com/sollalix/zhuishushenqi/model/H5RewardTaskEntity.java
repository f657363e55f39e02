package com.sollalix.zhuishushenqi.model;

public class H5RewardTaskEntity {
    private String promotionId;
    private int rewardAmount;

    public String getPromotionId() {
        return promotionId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}

package com.sollalix.zhuishushenqi.model.virtualcoin;

/**
 * Rewards a completed task gave: gold, experience and a level upgrade, each absent when not given.
 */
public class RedPacketRewardsBean {
    private RedPacketRewardInfo gold;
    private RedPacketRewardInfo exp;
    private RedPacketRewardInfo upgrade;

    public RedPacketRewardInfo getGold() {
        return gold;
    }

    public RedPacketRewardInfo getExp() {
        return exp;
    }

    public RedPacketRewardInfo getUpgrade() {
        return upgrade;
    }
}

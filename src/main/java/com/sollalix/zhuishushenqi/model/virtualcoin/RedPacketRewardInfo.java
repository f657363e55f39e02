package com.sollalix.zhuishushenqi.model.virtualcoin;

/**
 * One reward of a task: the amount (gold, experience, or the new level) and the task it came from.
 */
public class RedPacketRewardInfo {
    private int num;
    private String from;

    public int getNum() {
        return num;
    }

    public String getFrom() {
        return from;
    }
}

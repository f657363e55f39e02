package com.sollalix.zhuishushenqi.event;

public class RewardModeChangeEvent {
    private String bookId;
    private String message;
    private boolean rewardMode;

    public String getBookId() {
        return bookId;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRewardMode() {
        return rewardMode;
    }
}

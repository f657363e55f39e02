package com.sollalix.zhuishushenqi.model;

public class BookFeed {
    private boolean fat;
    private long lastActionTime;
    private String title;

    public long getLastActionTime() {
        return lastActionTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFat() {
        return fat;
    }

    public void setFat(boolean fat) {
        this.fat = fat;
    }

    public void setLastActionTime(long lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

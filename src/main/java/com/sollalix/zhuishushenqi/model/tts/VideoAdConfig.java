/*
 * Holds a video ad configuration: an ok flag, a show flag and four int counters, plus a toString.
 * No code here relates leftNum to dayLimit or leftTime to totalTime, so callers must check those
 * bounds themselves.
 */
package com.sollalix.zhuishushenqi.model.tts;

public class VideoAdConfig {
    private int dayLimit;
    private boolean isShow;
    private int leftNum;
    private int leftTime;
    private boolean ok;
    private int totalTime;

    public int getDayLimit() {
        return this.dayLimit;
    }

    public int getLeftNum() {
        return this.leftNum;
    }

    public int getLeftTime() {
        return this.leftTime;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    /**
     * The doubled Is follows from the field being named isShow.
     */
    public boolean isIsShow() {
        return this.isShow;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setDayLimit(int dayLimit) {
        this.dayLimit = dayLimit;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VideoAdConfig{ok=");
        sb.append(this.ok);
        sb.append(", leftTime=");
        sb.append(this.leftTime);
        sb.append(", dayLimit=");
        sb.append(this.dayLimit);
        sb.append(", leftNum=");
        sb.append(this.leftNum);
        sb.append(", isShow=");
        sb.append(this.isShow);
        sb.append(", totalTime=");
        sb.append(this.totalTime);
        sb.append('}');
        return sb.toString();
    }
}

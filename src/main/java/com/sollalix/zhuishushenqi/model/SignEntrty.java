/*
 * Holds a response with an ok flag, activity id, date, day count, log text and a numeric type, and
 * reports through isSign whether type is 0. toString lays the fields out in the order ok, log,
 * days, type, date.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

public class SignEntrty {
    private String activityId;
    private String date;
    private int days;
    private String log;
    private boolean ok;
    private int type;

    public String getActivityId() {
        return this.activityId;
    }

    public String getDate() {
        return this.date;
    }

    public int getDays() {
        return this.days;
    }

    public String getLog() {
        return this.log;
    }

    public int getType() {
        return this.type;
    }

    public boolean isOk() {
        return this.ok;
    }

    /**
     * Reads the value through getType, so a subclass that overrides getType changes the answer.
     * With no setType call, type stays at its default of 0 and isSign returns true, while a type
     * of 1 gives false.
     */
    public boolean isSign() {
        return getType() == 0;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilder("SignEntrty{ok=");
        sb.append(this.ok);
        sb.append(", log='");
        AppUtils.appendCharBetween(sb, this.log, '\'', ", days=");
        sb.append(this.days);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", date='");
        return AppUtils.appendTwoChars(sb, this.date, '\'', '}');
    }
}

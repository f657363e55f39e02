/*
 * Models a response with an ok flag and one ActivityBean, on top of whatever TokenCode supplies.
 * The ActivityBean holds an activity id, name, day, periods and an integer list named bigPack.
 * Both classes build a readable toString, and the outer one embeds the inner one's text.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

import java.util.List;

public class SeriseSign extends TokenCode {
    private ActivityBean activity;
    private boolean ok;

    public static class ActivityBean {
        private String activityId;
        private List<Integer> bigPack;
        private int day;
        private String name;
        private int periods;

        public String getActivityId() {
            return this.activityId;
        }

        public List<Integer> getBigPack() {
            return this.bigPack;
        }

        public int getDay() {
            return this.day;
        }

        public String getName() {
            return this.name;
        }

        public int getPeriods() {
            return this.periods;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setBigPack(List<Integer> bigPack) {
            this.bigPack = bigPack;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPeriods(int periods) {
            this.periods = periods;
        }

        @Override
        public String toString() {
            // The text is built in one builder passed through AppUtils helpers. Each helper call
            // takes the current field plus the label of the next one, so a field and its label
            // must be moved together.
            StringBuilder sb = AppUtils.newBuilder("ActivityBean{name='");
            AppUtils.appendCharBetween(sb, this.name, '\'', ", activityId='");
            AppUtils.appendCharBetween(sb, this.activityId, '\'', ", day=");
            return AppUtils.appendListChar(sb.append(this.day).append(", periods=").append(this.periods).append(", bigPack="), this.bigPack, '}');
        }
    }

    public ActivityBean getActivity() {
        return this.activity;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilder("SeriseSign{ok=");
        // append(Object) goes through String.valueOf, so a null activity prints as "null" and a
        // set one prints its ActivityBean.toString text.
        return sb.append(this.ok).append(", activity=").append(this.activity).append('}').toString();
    }
}

/*
 * Holds public fields for a sign-in exchange: two JSCallback entries, each a callback string plus
 * a Param with one event string, and one Info with the dialog data. Info starts with chapterIndex
 * -1 and source 1, the same value as POSTION_SIGNIN; the four position constants run from 1 to 4.
 * RewardInfo and DateLog define only all-argument constructors, so every value must be supplied
 * when building them.
 */
package com.sollalix.zhuishushenqi.model.task;

import java.util.List;

public class H5SignInBean {
    public static final int POSITION_BOOKSHELF = 3;
    public static final int POSITION_READER_TASK = 4;
    public static final int POSTION_GOLDBALL = 2;
    public static final int POSTION_SIGNIN = 1;
    public JSCallback dialogClose;
    public Info dialogInfo;
    public JSCallback videoSDK;

    public static class JSCallback {
        public String callback;
        public Param param;

        public static class Param {
            public String event;
        }
    }

    public static class Info {
        public String bookId;
        public int chapterIndex = -1;
        public String clickSource1;
        public String clickSource2;
        public String clickSource3;
        public List<DateLog> dateLog;
        public String rateBtnContent;
        public int source = 1;
        public String signinReward;
        public int stayTime;
        public RewardInfo tomorrowReward;
        public String userBalance;
    }

    /**
     * gold and vip are longs, so reward values beyond int range still fit.
     */
    public static class RewardInfo {
        public long gold;
        public long vip;

        public RewardInfo(long gold, long vip) {
            this.gold = gold;
            this.vip = vip;
        }
    }

    public static class DateLog {
        public int day;
        public boolean isSign;
        public RewardInfo rewardInfo;
        public String type;

        public DateLog(boolean isSign, String type, int day, RewardInfo rewardInfo) {
            this.isSign = isSign;
            this.type = type;
            this.day = day;
            this.rewardInfo = rewardInfo;
        }
    }
}

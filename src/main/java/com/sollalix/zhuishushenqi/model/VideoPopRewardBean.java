/*
 * Wraps a reward reply: an ok flag and optional RewardData, with read-only access and two derived
 * checks.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import app.util.AppUtils;

public class VideoPopRewardBean {
    private RewardData data;
    private boolean ok;

    public static class RewardData {

        private String award;
        private String awardType;
        private String message;
        private String totalGold;

        public String getAward() {
            return this.award;
        }

        /**
         * Compares awardType with "gold" null-safely. On a match, a fixed suffix is appended to
         * award through AppUtils. Any other type, including null, returns award unchanged.
         */
        public String getAwardText() {
            return TextUtils.equals(this.awardType, "gold") ? AppUtils.appendTwoStrings(new StringBuilder(), this.award, "金币") : this.award;
        }

        public String getMessage() {
            return this.message;
        }

        public String getTotalGold() {
            return this.totalGold;
        }
    }

    public RewardData getData() {
        return this.data;
    }

    /**
     * True only when data exists and award is neither null nor empty. awardType is not consulted.
     */
    public boolean hasReward() {
        return this.data != null && !TextUtils.isEmpty(this.data.award);
    }

    public boolean isOk() {
        return this.ok;
    }
}

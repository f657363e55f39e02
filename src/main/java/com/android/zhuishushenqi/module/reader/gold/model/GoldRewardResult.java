/*
 * Reward-claim response holding an err list and a normal list, each keyed by a type string. Each
 * static lookup scans one list for the first non-null entry whose type matches and returns one of
 * its fields. When the list is null, empty or has no match, it returns a fixed value instead: -1
 * for gold and experience, -2 for the VIP bonuses and 0 (NO_ERROR) for errors. The instance
 * methods apply these lookups to this response's own lists.
 */
package com.android.zhuishushenqi.module.reader.gold.model;

import android.text.TextUtils;

import java.util.List;

public class GoldRewardResult extends RootResponse {
    public static final int CODE_AD_VIDEO_REWARD_LIMIT = 50005;
    public static final int CODE_DEVICE_ID_NOT_MATCH = 50003;
    public static final int CODE_GAIN_REWARD_TIME_INVALID = 50009;
    public static final int CODE_GOLD_MODE_NOT_FOUND = 50001;
    public static final int CODE_READ_VIDEO_REWARD_LIMIT = 50008;
    public static final int CODE_REWARD_ISLAST = 50010;
    public static final int CODE_REWARD_LIMIT = 50002;
    public static final int GOLD_REWARD_LIMIT = -1;
    public static final int NO_ERROR = 0;
    public static final int VIP_GOLD_REWARD_CLOSED = -2;
    public static final int VIP_GOLD_REWARD_NOT_VIP = -1;
    private List<ErrResult> err;
    private List<NormalResult> normal;

    public static class ErrResult {
        private int error;
        private String type;
    }

    public static class NormalResult {
        private int exp;
        private int gold;
        private boolean isBonusConfigured;
        private boolean isExpBonusConfigured;
        private boolean isVip;
        private String type;
        private int vipBonus;
        private int vipBonusExp;
    }

    /**
     * Only the first matching entry counts, so a duplicate type later in the list is ignored; a
     * missing type gives -1, the same value as GOLD_REWARD_LIMIT.
     */
    public static int getRewardGoldNum(List<NormalResult> normal, String type) {
        if (normal != null && !normal.isEmpty()) {
            for (NormalResult result : normal) {
                if (result != null && TextUtils.equals(result.type, type)) {
                    return result.gold;
                }
            }
            return -1;
        }
        return -1;
    }

    public static int getRewardExpNum(List<NormalResult> normal, String type) {
        if (normal != null && !normal.isEmpty()) {
            for (NormalResult result : normal) {
                if (result != null && TextUtils.equals(result.type, type)) {
                    return result.exp;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * There are three outcomes. A missing type, or a matching entry with isBonusConfigured false,
     * gives -2 (VIP_GOLD_REWARD_CLOSED). A configured bonus for a non-VIP gives -1
     * (VIP_GOLD_REWARD_NOT_VIP). Otherwise vipBonus is returned, e.g. configured, isVip true and
     * vipBonus 5 give 5.
     */
    public static int getVipBonusRewardGoldNum(List<NormalResult> normal, String type) {
        if (normal != null && !normal.isEmpty()) {
            for (NormalResult result : normal) {
                if (result != null && TextUtils.equals(result.type, type)) {
                    if (!result.isBonusConfigured) {
                        return -2;
                    }
                    return result.isVip ? result.vipBonus : -1;
                }
            }
            return -2;
        }
        return -2;
    }

    /**
     * Same decision as the gold bonus lookup, but gated by isExpBonusConfigured and returning
     * vipBonusExp.
     */
    public static int getVipBonusRewardExpNum(List<NormalResult> normal, String type) {
        if (normal != null && !normal.isEmpty()) {
            for (NormalResult result : normal) {
                if (result != null && TextUtils.equals(result.type, type)) {
                    if (!result.isExpBonusConfigured) {
                        return -2;
                    }
                    return result.isVip ? result.vipBonusExp : -1;
                }
            }
            return -2;
        }
        return -2;
    }

    /**
     * A type absent from err reads as 0, the same as success; a match returns its server code,
     * such as 50002 for CODE_REWARD_LIMIT.
     */
    public static int getErrorCode(List<ErrResult> err, String type) {
        if (err != null && !err.isEmpty()) {
            for (ErrResult errResult : err) {
                if (errResult != null && TextUtils.equals(type, errResult.type)) {
                    return errResult.error;
                }
            }
            return 0;
        }
        return 0;
    }

    public List<ErrResult> getErr() {
        return this.err;
    }

    public List<NormalResult> getNormal() {
        return this.normal;
    }

    public int getRewardErrorCode(String type) {
        return getErrorCode(this.err, type);
    }

    public int getRewardGold(String type) {
        return getRewardGoldNum(this.normal, type);
    }
}

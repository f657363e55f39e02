package com.sollalix.zhuishushenqi.model.virtualcoin;

/**
 * The red-packet account of a user (/convert/user): ecode 0 on success, and whether a WeChat
 * account is bound for withdrawal.
 */
public class ConvertUserResult {
    private int ecode;
    private boolean bindWeixin;

    public boolean isSuccessful() {
        return ecode == 0;
    }

    public boolean isBindWeixin() {
        return bindWeixin;
    }
}

/*
 * Plain request data with public mutable fields and no methods. The string constants are fixed
 * values for appName and withdrawType, but nothing here restricts those fields to them.
 */
package com.sollalix.zhuishushenqi.model;

public class WithdrawInfo {
    public static final String APP_NAME_FREE = "shiyuan";
    public static final String WITHDRAW_TYPE_INVITE = "cpt_invite";
    public static final String WITHDRAW_TYPE_VIP = "cpt_vip";
    public static final String WITHDRAW_TYPE_VOUCHER = "cpt_voucher";
    public static final String WITHDRAW_TYPE_WEIXIN = "cpt_weixin";
    public String appName;
    public String extData;
    public int level;
    public String packageName;
    public String sm;
    public String token;
    public String withdrawType;
}

/*
 * Holds an account's balances, voucher totals, monthly-membership flag and expiry, and new-user
 * information, extending TokenCode. The vip checks combine the isMonthly flag with the vipStatus
 * string. isNotVip needs false with "0", isHasExpiredVip needs false with "1", isNormalVip needs
 * true with "2", and isQuickExpireVip needs true with "3". Any other pairing makes all four false.
 * getExpire turns the monthly field, read as seconds, into yyyy-MM-dd text.
 */
package com.sollalix.zhuishushenqi.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PayBalance extends TokenCode {
    private int balance;
    private int beanVoucherBalance;
    private boolean isMonthly;
    private long monthly;
    private boolean isNewUser;
    private String newUserWelfareText;
    /**
     * Has no setter, so it keeps false unless the field is written directly.
     */
    private boolean isNewUserVip;//是否是新用户vip
    private long time;
    private int voucherBalance;
    private int voucherSum;
    private int voucherCount;
    private boolean ok;
    /**
     * expiresDay, vipId and vipStatus are public fields with no accessors, so callers read and
     * write them directly.
     */
    public String expiresDay;
    public String vipId;
    public String vipStatus; //当前vip状态

    /**
     * Starting vipStatus at "0" makes a fresh object read as isNotVip instead of failing on a null
     * vipStatus.equals call.
     */
    public PayBalance() {
        this.vipId = "";
        this.vipStatus = "0";
    }

    public int getBalance() {
        return this.balance;
    }

    public int getBeanVoucherBalance() {
        return this.beanVoucherBalance;
    }

    public String getExpire() {
        String expireDate = "";
        try {
            // monthly is multiplied by 1000 to turn seconds into milliseconds, for example 86400
            // becomes 86400000. Locale.CHINA sets only the locale, so the day is taken in the
            // default time zone. If formatting throws, the catch returns the empty string.
            expireDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Long.valueOf(this.monthly * 1000));
            return expireDate;
        } catch (Exception e) {
            e.printStackTrace();
            return expireDate;
        }
    }

    public long getMonthly() {
        return this.monthly;
    }

    public String getNewUserWelfareText() {
        return this.newUserWelfareText;
    }

    public long getTime() {
        return this.time;
    }

    public int getVoucherBalance() {
        return this.voucherBalance;
    }

    public int getVoucherCount() {
        return this.voucherCount;
    }

    public int getVoucherSum() {
        return this.voucherSum;
    }

    public boolean isHasExpiredVip() {
        return !isMonthly() && this.vipStatus.equals("1");
    }


    public boolean isMonthly() {
        return this.isMonthly;
    }

    public boolean isNewUser() {
        return isNewUser;
    }
    public boolean isNewUserVip() {
        return isNewUserVip;
    }

    public boolean isNormalVip() {
        return isMonthly() && this.vipStatus.equals("2");
    }

    public boolean isNotVip() {
        return !isMonthly() && this.vipStatus.equals("0");
    }

    public boolean isOk() {
        return this.ok;
    }

    public boolean isQuickExpireVip() {
        return isMonthly() && this.vipStatus.equals("3");
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBeanVoucherBalance(int beanVoucherBalance) {
        this.beanVoucherBalance = beanVoucherBalance;
    }

    /**
     * Overloaded: the boolean version sets the membership flag, and the long version below sets
     * the expiry timestamp. Which one runs depends only on the argument type.
     */
    public void setMonthly(boolean isMonthly) {
        this.isMonthly = isMonthly;
    }

    public void setMonthly(long monthly) {
        this.monthly = monthly;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setNewUserWelfareText(String newUserWelfareText) {
        this.newUserWelfareText = newUserWelfareText;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVoucherBalance(int voucherBalance) {
        this.voucherBalance = voucherBalance;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    public void setVoucherSum(int voucherSum) {
        this.voucherSum = voucherSum;
    }
}

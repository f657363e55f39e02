/*
 * Holds the outcome of a withdrawal request, plus static helpers that format an amount and pick a
 * message for a result.
 */
package com.sollalix.zhuishushenqi.model;

import android.util.Log;

import app.util.AppUtils;

import java.text.DecimalFormat;

public class WithdrawResult {
    private static final int ECODE_SUCCESS = 0;
    private int currency;
    private int ecode;
    private String message;
    private String withdrawType;

    /**
     * Divides by 100 as a float and formats with at least one integer digit and exactly two
     * decimals. For example, 1234 gives "12.34" and 5 gives "0.05". If formatting throws, it logs
     * the message and returns an empty string.
     */
    public static String formatFen2Yuan(int coins) {
        String money = "";
        try {
            return new DecimalFormat("##0.00").format(((float) coins) / 100.0f);
        } catch (Exception e) {
            Log.i("WxWithdraw", e.getMessage());
            return money;
        }
    }

    /**
     * A null result and any code other than the four listed return the same text as success. The
     * text alone therefore does not show whether the request succeeded, so use isSuccessful for
     * that.
     */
    public static String getResultText(WithdrawResult result) {
        if (result == null) {
            return "提交成功";
        }
        switch (result.getEcode()) {
            case 120004:
                return "账户存在异常，请联系客服小姐姐";
            case 120014:
                return "金币不足";
            case 120018:
                return "微信重复绑定，可咨询客服";
            case 120020:
                return "身份证未填写，可咨询客服";
            default:
                return "提交成功";
        }
    }

    public int getCurrency() {
        return this.currency;
    }

    public int getEcode() {
        return this.ecode;
    }

    public String getMessage() {
        return this.message;
    }

    public String getWithdrawType() {
        return this.withdrawType;
    }

    /**
     * Compares with 0 directly, which is the value of ECODE_SUCCESS. An ecode that was never set
     * also defaults to 0 and counts as success.
     */
    public boolean isSuccessful() {
        return this.ecode == 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilder("WithdrawResult{ecode=");
        sb.append(this.ecode);
        sb.append(", message='");
        AppUtils.appendCharBetween(sb, this.message, '\'', ", currency=");
        sb.append(this.currency);
        sb.append(", withdrawType='");
        return AppUtils.appendTwoChars(sb, this.withdrawType, '\'', '}');
    }
}

/*
 * Maps a payment type key to a fixed pair of selected and unselected icon drawables. fromKey hands
 * out one of six shared instances, choosing the Alipay discount icons when
 * AppHelper.isAliLijianEnabled() is true at call time, and returns null for any other key,
 * including null.
 */
package com.sollalix.zhuishushenqi.ui.recharge.unite;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

public class PayMethod {

    public static final int NONE = 0;

    /**
     * 选中图标
     */
    private int selectedIconRes;
    /**
     * 非选中图标
     */
    private int unselectedIconRes;

    /**
     * Shared constants; the type string given to the constructor is not stored, so instances
     * differ only by their icons.
     */
    private static final PayMethod ALIPAY = new PayMethod("alipay", R.drawable.user_selected_alipay, R.drawable.user_unselected_alipay);
    private static final PayMethod ALIPAY_DISCOUNT = new PayMethod("alipay", R.drawable.user_selected_alipay_lijian, R.drawable.user_unselected_alipay_lijian);
    private static final PayMethod WECHAT = new PayMethod("weixinpay", R.drawable.user_selected_wechat, R.drawable.user_unselected_wechat);
    private static final PayMethod QQPAY = new PayMethod("qqpay", R.drawable.user_selected_qqpay, R.drawable.user_unselected_qqpay);
    private static final PayMethod YOUYIFU = new PayMethod("youyifupay", R.drawable.user_selected_message, R.drawable.user_unselected_message);
    private static final PayMethod HUABEI = new PayMethod("huabei", R.drawable.user_selected_huabei, R.drawable.user_unselected_huabei);

    public PayMethod(String type, int selectedIconRes, int unselectedIconRes) {
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
    }

    /**
     * Compares with the literal on the left, so a null type falls through every branch to null
     * instead of throwing; callers must handle null.
     */
    public static PayMethod fromKey(String type) {
        if ("alipay".equals(type)) {
            // Checked on every call, so a change in the setting alters the result without
            // rebuilding the constants.
            if (AppHelper.isAliLijianEnabled()) {
                return ALIPAY_DISCOUNT;
            }
            return ALIPAY;
        } else if ("weixinpay".equals(type)) {
            return WECHAT;
        } else if ("qqpay".equals(type)) {
            return QQPAY;
        } else if ("youyifupay".equals(type)) {
            return YOUYIFU;
        } else if ("huabei".equals(type)) {
            return HUABEI;
        }
        return null;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getUnselectedIconRes() {
        return unselectedIconRes;
    }
}

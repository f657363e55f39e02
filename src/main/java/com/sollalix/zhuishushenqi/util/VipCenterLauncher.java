/*
 * Opens the in-app web page for the VIP recharge center from a given activity, showing a dialog
 * instead when teenager mode is on. Each entry point builds the page URL from the fixed base
 * address, optionally appends recharge category, chapter and payment-channel query parameters,
 * wraps it in a styled web intent from WebIntentFactory, adds matching extras and starts it. Two
 * of the four entry points also report a click event for the source after launching.
 */
package com.sollalix.zhuishushenqi.util;


import com.sollalix.zhuishushenqi.AppConstants;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

/**
 * VIP充值中心启动器
 */
public class VipCenterLauncher {

    /**
     * Used for the teen-mode dialog, for building the intent and for starting it, so it must be a
     * live activity.
     */
    private Activity activity;
    public static final String VIP_CENTER_URL;

    static {
        // 仅读取该字段，值未使用
        int serverMode = AppConstants.flag;
        // The base already ends in a query string, which is why every later parameter is appended
        // with &.
        VIP_CENTER_URL = AppUtils.concatTwo("https://h5.novel-reader.example", "/payment/vipCenterAndroid99.html?platform=android");
    }

    public VipCenterLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * 标准VIP中心入口
     * @param source 来源标识
     */
    public void openVipCenter(String source) {
        // 检查青少年模式
        if (TeenagerModeManager.isTeenagerModeOn()) {
            // Returns before reading config or building anything, so no page opens and no click is
            // reported.
            DialogUtil.showTeenModeDialog(activity);
            return;
        }

        // 获取支付开关配置
        String ydmmPaySwitch = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ydmm_pay_switch", "");

        // 构建VIP中心URL
        String vipUrl = String.format(VIP_CENTER_URL, Boolean.valueOf("1".equals(ydmmPaySwitch)));

        // 创建Intent
        Intent intent = WebIntentFactory.createWebIntentWithStyle(activity, "VIP中心", vipUrl, 131136);

        // h5vip来源特殊处理
        if ("h5vip".equals(source)) {
            // Only the h5vip source gets a category extra here; other sources launch with none.
            intent.putExtra("charge_category1", "VIP中心");
        }

        activity.startActivity(intent);
        // Reported after startActivity, so it is skipped when the teen-mode check returns early.
        SystemUtils.AppUtils.reportClickEvent(source);
    }

    /**
     * 带充值分类的VIP中心入口
     * @param paytype 充值分类一
     * @param payremark 充值分类二
     */
    public void openVipCenterWithCategories(String paytype, String payremark) {
        // 检查青少年模式
        if (TeenagerModeManager.isTeenagerModeOn()) {
            DialogUtil.showTeenModeDialog(activity);
            return;
        }

        // 获取支付开关配置
        String ydmmPaySwitch = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ydmm_pay_switch", "");

        // 构建VIP中心URL
        String vipUrl = String.format(VIP_CENTER_URL, Boolean.valueOf("1".equals(ydmmPaySwitch)));

        // 添加充值参数到URL
        if (!TextUtils.isEmpty(paytype) && vipUrl.contains("?")) {
            // Empty or null categories add nothing to the URL; with paytype a and an empty
            // payremark the URL gains only &charge_category1=a before the payment fields.
            vipUrl += "&charge_category1=" + paytype;
        }
        if (!TextUtils.isEmpty(payremark) && vipUrl.contains("?")) {
            vipUrl += "&charge_category2=" + payremark;
        }
        // Payment channel, platform and package fields are appended unconditionally, after the
        // categories.
        vipUrl += "&payChannel=" + "1" + "&payPlatform=" + "110"
                + "&packageName="  + "com.android.sys.ctscom.kyy.mlxx";

        // 创建Intent并传递额外参数
        Intent intent = WebIntentFactory.createWebIntentWithStyle(activity, "VIP中心", vipUrl, 131136);
        // Extras are set even when the values are null or empty, unlike the URL parameters above.
        intent.putExtra("charge_category1", paytype);
        intent.putExtra("charge_category2", payremark);

        activity.startActivity(intent);
    }

    /**
     * 带来源的VIP中心入口
     * @param source 来源标识
     * @param paytype 充值分类一
     * @param payremark 充值分类二
     */
    public void openVipCenterWithSource(String source, String paytype, String payremark) {
        // 检查青少年模式
        if (TeenagerModeManager.isTeenagerModeOn()) {
            DialogUtil.showTeenModeDialog(activity);
            return;
        }

        // 获取支付开关配置
        String ydmmPaySwitch = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ydmm_pay_switch", "");

        // 构建VIP中心URL
        String vipUrl = String.format(VIP_CENTER_URL, Boolean.valueOf("1".equals(ydmmPaySwitch)));

        // 添加充值参数
        if (!TextUtils.isEmpty(paytype) && vipUrl.contains("?")) {
            vipUrl += "&charge_category1=" + paytype;
        }
        if (!TextUtils.isEmpty(payremark) && vipUrl.contains("?")) {
            vipUrl += "&charge_category2=" + payremark;
        }

        // 创建Intent并传递充值参数
        Intent intent = WebIntentFactory.createWebIntentWithStyle(activity, "VIP中心", vipUrl, 131136);
        // Set before the h5vip check so that check can overwrite charge_category1 under the same
        // key.
        intent.putExtra("charge_category1", paytype);
        intent.putExtra("charge_category2", payremark);

        // h5vip特殊处理
        if ("h5vip".equals(source)) {
            // Replaces the paytype extra put above; the URL still carries the original paytype.
            intent.putExtra("charge_category1", "VIP中心");
        }

        activity.startActivity(intent);
        // Unlike the chapter and category entry points, this one adds no payment-channel fields to
        // the URL but does report the source.
        SystemUtils.AppUtils.reportClickEvent(source);
    }

    /**
     * 带章节序号的VIP中心入口
     * @param paytype 充值分类一
     * @param payremark 充值分类二
     * @param bookId 书籍ID
     * @param bookName 书籍名称
     * @param chapterOrderNum 章节序号
     */
    public void openVipCenterForChapter(String paytype, String payremark, String bookId, String bookName, int chapterOrderNum) {
        // 检查青少年模式
        if (TeenagerModeManager.isTeenagerModeOn()) {
            DialogUtil.showTeenModeDialog(activity);
            return;
        }

        // 获取支付开关配置
        String ydmmPaySwitch = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ydmm_pay_switch", "");

        // 构建VIP中心URL
        String vipUrl = String.format(VIP_CENTER_URL, Boolean.valueOf("1".equals(ydmmPaySwitch)));

        // 添加充值参数
        if (!TextUtils.isEmpty(paytype) && vipUrl.contains("?")) {
            vipUrl += "&charge_category1=" + paytype;
        }
        if (!TextUtils.isEmpty(payremark) && vipUrl.contains("?")) {
            vipUrl += "&charge_category2=" + payremark;
        }

        // 添加章节序号到URL
        if (chapterOrderNum != -1 && vipUrl.contains("?")) {
            // A chapterOrderNum of -1 means no chapter is sent; 12 appends &chapterIndex=12 before
            // the payment fields.
            vipUrl += "&chapterIndex=" + String.valueOf(chapterOrderNum);
        }

        vipUrl +=  "&payChannel=" + "1" + "&payPlatform=" + "110"
                + "&packageName=" + "com.android.sys.ctscom.kyy.mlxx";

        // 创建Intent并传递所有参数
        Intent intent = WebIntentFactory.createWebIntentWithStyle(activity, "VIP中心", vipUrl, 131136);
        intent.putExtra("charge_category1", paytype);
        intent.putExtra("charge_category2", payremark);
        intent.putExtra("book_id", bookId);
        intent.putExtra("book_name", bookName);
        // Passed as an int extra, including -1 when no chapter was given.
        intent.putExtra("chapter_order_num", chapterOrderNum);

        activity.startActivity(intent);
    }
}

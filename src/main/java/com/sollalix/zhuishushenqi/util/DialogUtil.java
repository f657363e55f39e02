package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.zhuishushenqi.module.buy.view.PositionCallback;
import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;
import com.sollalix.zhuishushenqi.ui.user.BindPhoneActivity;

import app.info.AppInfoHolder;
import image.loader.ImageLoader;

/**
 * The small prompts several screens share: leave-without-saving, bind phone, teenager mode,
 * posting restrictions, VIP offers and the pay-way picker.
 */
public final class DialogUtil {

    /** Preference that remembers whether the user wants book update notices. */
    public static final String UPDATE_NOTICE_KEY = "update_notice_key";

    private DialogUtil() {
    }

    private static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static void showConfirmDialog(Activity activity, String title, String message, String confirm, String cancel,
            MyAlertDialog.AlertDialogCallback callback) {
        if (usable(activity)) {
            MyAlertDialog.show(activity, title, message, confirm, cancel, callback);
        }
    }

    private static void showMessage(Activity activity, String title, String message) {
        if (!usable(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("知道了", null).show();
    }

    /** Posting and commenting need a bound phone number; offers to bind one. */
    public static void showBindPhoneTip(final Context context) {
        if (!(context instanceof Activity) || !usable((Activity) context)) {
            ToastUtil.showToast(context, "请先绑定手机号");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("绑定手机号")
                .setMessage("根据国家相关规定，发言前需要先绑定手机号")
                .setNegativeButton("取消", null)
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, BindPhoneActivity.class));
                    }
                })
                .show();
    }

    public static void showTeenModeDialog(Activity activity) {
        showMessage(activity, "青少年模式", "青少年模式下无法使用该功能，请先关闭青少年模式");
    }

    /** The account may not post or comment at the moment. */
    public static void showPostNotAllowedDialog(Activity activity) {
        showMessage(activity, "提示", "你的账号暂时无法发言");
    }

    public static void showNoNetworkDialog(Activity activity) {
        showMessage(activity, "提示", "网络不可用，请检查网络设置");
    }

    /**
     * Offers the VIP membership for a VIP-only feature (download, listening, auto reading);
     * source is the entry code reported by the VIP center.
     */
    public static void showChargeDialog(final Activity activity, int titleRes, final String source) {
        if (!usable(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(titleRes))
                .setNegativeButton("取消", null)
                .setPositiveButton("开通VIP", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new VipCenterLauncher(activity).openVipCenter(source);
                    }
                })
                .show();
    }

    /** "currentDay": the VIP membership ends today; "threeDay": it ends within three days. */
    public static void showVipOverTimeDialog(final Activity activity, String period) {
        if (!usable(activity)) {
            return;
        }
        String message = "currentDay".equals(period) ? "你的VIP会员今天到期，续费后继续畅读" : "你的VIP会员将在3天内到期，续费后继续畅读";
        new AlertDialog.Builder(activity)
                .setTitle("VIP即将到期")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即续费", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new VipCenterLauncher(activity).openVipCenter("vip到期续费弹窗");
                    }
                })
                .show();
    }

    /** The new user's gift, shown as its picture; a tap closes it. */
    public static void showNewUserPacketDialog(Activity activity, String imageUrl) {
        if (!usable(activity) || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        ImageLoader.getInstance().displayImage(image, imageUrl);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
    }

    /**
     * After a book was added to the shelf: asks once whether to be told about its updates and
     * keeps the answer.
     */
    public static void showUpdateNoticeIfNeeded(Activity activity) {
        if (!usable(activity) || ToastUtil.containsPref(activity, UPDATE_NOTICE_KEY)) {
            return;
        }
        final Context app = AppInfoHolder.getInstance().getContext();
        new AlertDialog.Builder(activity)
                .setTitle("更新提醒")
                .setMessage("书籍更新时提醒我")
                .setNegativeButton("不用了", (d, w) -> ToastUtil.putBoolean(app, UPDATE_NOTICE_KEY, false))
                .setPositiveButton("开启", (d, w) -> ToastUtil.putBoolean(app, UPDATE_NOTICE_KEY, true))
                .show();
    }

    /** Pay way picker: 0 WeChat, 1 Alipay. */
    public static void showPayWaysDialog(Activity activity, int selected, final PositionCallback callback) {
        if (!usable(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择支付方式")
                .setSingleChoiceItems(new String[]{"微信支付", "支付宝支付"}, selected, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onPositionSelected(which);
                    }
                })
                .show();
    }

    /**
     * Explains the feed box the first time a book is moved into it (the shelf presenter clears
     * "feed_intro_dialog" once it has tried to show it).
     */
    public static class FeedIntroDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle("养肥区")
                    .setMessage("书籍已移入养肥区，等更新的章节多了再来看吧")
                    .setPositiveButton("知道了", null)
                    .create();
        }
    }
}

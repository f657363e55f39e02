package com.sollalix.zhuishushenqi.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

/**
 * The unread count on the app's launcher icon, and the update-notice switch that depends on the
 * system letting the app post notifications.
 */
public class PushBadgeHelper {

    /**
     * Called on return from the system notification settings: once notifications are allowed, the
     * update notices of subscribed books are switched on.
     */
    public static void ensureUpdateNotice() {
        Context context = AppInfoHolder.getInstance().getContext();
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            ToastUtil.putBoolean(context, "update_notice_key", true);
        }
    }

    private static String launcherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? "" : component.getClassName();
    }

    /**
     * The badge broadcasts read by Oppo and by the launchers that follow the common badge intent.
     */
    public static void setAppBadgeCount(Context context, int count) {
        try {
            Intent oppo = new Intent("com.oppo.unsettledevent");
            oppo.putExtra("pakeageName", context.getPackageName());
            oppo.putExtra("number", count);
            oppo.putExtra("upgradeNumber", count);
            context.sendBroadcast(oppo);

            Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            badge.putExtra("badge_count", count);
            badge.putExtra("badge_count_package_name", context.getPackageName());
            badge.putExtra("badge_count_class_name", launcherClassName(context));
            context.sendBroadcast(badge);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Huawei launcher takes the count through its settings provider.
     */
    public static void setHuaweiBadgeCount(Context context, int count) {
        try {
            Bundle extras = new Bundle();
            extras.putString("package", context.getPackageName());
            extras.putString("class", launcherClassName(context));
            extras.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

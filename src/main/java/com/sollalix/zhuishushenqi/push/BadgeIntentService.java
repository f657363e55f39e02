/*
 * Sets the app's launcher badge number from the "badge_count" extra of each handled intent, using
 * a Huawei-specific call on Huawei devices and the generic one elsewhere.
 */
package com.sollalix.zhuishushenqi.push;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

import com.sollalix.zhuishushenqi.util.AppHelper;

public class BadgeIntentService extends IntentService {
    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The launcher badge shows the count the starter passes as "badge_count".
        int count = intent == null ? 0 : intent.getIntExtra("badge_count", 0);
        // Huawei devices use their own badge call. Every other device goes through the generic
        // setter, which receives the same count, 0 when the intent is null.
        if (AppHelper.isHuawei()) {
            PushBadgeHelper.setHuaweiBadgeCount(this, count);
        } else {
            PushBadgeHelper.setAppBadgeCount(this, count);
        }
    }
}

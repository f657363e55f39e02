package com.sollalix.zhuishushenqi.push;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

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
    }
}

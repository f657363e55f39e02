/*
 * Keeps a foreground notification up while speech reading runs. Each start command creates the
 * notification helper once, shows notification id 3 titled with the current book title and a tap
 * hint, and promotes the service to the foreground with that notification. Destroying the service
 * cancels id 3.
 */
package com.sollalix.zhuishushenqi.reader.tts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.util.NotificationHelper;
import com.zhuishushenqi.R;

public class BaiDuTtsSpeakingService extends Service {
    NotificationHelper notificationHelper;

    @Override
    public void onDestroy() {
        if (notificationHelper != null) {
            // Same id 3 as used in onStartCommand, so this removes the notification shown there.
            notificationHelper.cancel(3);
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(getApplicationContext());
        }
        notificationHelper.show(3, AppUtils.appendTwoStrings(AppUtils.newBuilder("正在语音朗读《"), ReaderHelper.currentBookTitle, "》"), "触摸可进入阅读", R.drawable.ic_launcher);
        startForeground(3, notificationHelper.notification);
        // The system will not recreate the service on its own after killing it, so reading must be
        // restarted by the caller.
        return START_NOT_STICKY;
    }
}

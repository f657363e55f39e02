/*
 * Keeps a foreground notification with id 3 showing the current book title while text is read
 * aloud. onStartCommand shows the notification and promotes the service to the foreground with it;
 * onDestroy cancels it.
 */
package com.android.zhuishushenqi.module.tts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.util.NotificationHelper;
import com.zhuishushenqi.ad.R;

import app.util.AppUtils;

public class XunFeiTtsSpeakingService extends Service {
    NotificationHelper notificationHelper;

    /**
     * Binding is not supported; the service is only started.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
        if (this.notificationHelper != null)
            this.notificationHelper.cancel(3);
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (this.notificationHelper == null)
            this.notificationHelper = new NotificationHelper(getApplicationContext());
        // The helper is created once and reused on later start commands. The text wraps
        // ReaderHelper.currentBookTitle in 《》.
        this.notificationHelper.show(3, AppUtils.appendTwoStrings(AppUtils.newBuilder("正在语音朗读《"), ReaderHelper.currentBookTitle, "》"), "触摸可进入阅读", R.drawable.ic_launcher);
        // Uses the same id 3 as show, so onDestroy's cancel(3) removes this foreground
        // notification.
        startForeground(3, this.notificationHelper.notification);
        // 2 is Service.START_NOT_STICKY, so the system does not recreate the service after killing
        // it.
        return 2;
    }
}

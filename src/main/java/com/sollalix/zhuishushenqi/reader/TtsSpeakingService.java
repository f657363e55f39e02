/*
 * A started service that shows a notification while the reader speaks a book aloud. onStartCommand
 * creates the notification helper once and posts the notification; onDestroy cancels it.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.util.NotificationHelper;
import com.zhuishushenqi.R;

public class TtsSpeakingService extends Service {
	NotificationHelper notificationHelper;

	/**
	 * Showing and cancelling use this same id, so each start replaces the notification rather than
	 * adding another.
	 */
	int notificationId = 3;

	
	@Override
	public void onDestroy() {
		if (this.notificationHelper != null) {
			this.notificationHelper.cancel(notificationId);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only runs through start commands.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (this.notificationHelper == null)
			this.notificationHelper = new NotificationHelper(
					getApplicationContext());
		// The title is read from the static ReaderHelper.currentBookTitle at each start, so a new
		// start updates the text.
		this.notificationHelper.show(notificationId, "正在语音朗读《" + ReaderHelper.currentBookTitle + "》", "触摸可进入阅读", R.drawable.ic_launcher);
		// If the system kills the service, it is not recreated until the next explicit start.
		return START_NOT_STICKY;
	}

}

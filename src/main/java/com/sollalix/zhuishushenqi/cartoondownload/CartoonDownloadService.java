/*
 * Started service that passes commands from CartoonDownloadActivity to CartoonDownloadManager,
 * chosen by the int extra "type". Type 3 pauses the manager; type 5 unpauses it and queues the
 * chapter list with its book and TOC ids. Any other type, or a null intent, changes nothing and
 * returns the default start mode.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * 圖書下載的service
 *
 */

public class CartoonDownloadService extends Service {
  private CartoonDownloadManager downloadManager;


  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    downloadManager = CartoonDownloadManager.getInstance(this);
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
  }
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent == null) {
      return super.onStartCommand(intent, flags, startId);
    }
    int type = intent.getIntExtra("type", -1);

    switch (type) {
      case 3: {
        downloadManager.setPaused(true);
        break;
      }
      case 5: {
        ArrayList<ContentValues> items = intent.getParcelableArrayListExtra("add_downtask");
        String bookId = intent.getStringExtra("bookid");
        String tocId = intent.getStringExtra("tocid");
        // The pause flag is cleared first, so a batch added after a type 3 pause starts running.
        downloadManager.setPaused(false);
        downloadManager.startDownload(items, bookId,tocId);
        break;
      }
      default: {
        break;
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

}

/*
 * Starts caching one book from an activity. It checks the book id and storage first. On network
 * type 1 it queues the download at once. On any other type it asks first with a dialog whose
 * confirm button goes through ConfirmClickListener to DownloadCallback.onConfirm. Queuing posts a
 * DownloadEvent on the shared bus, shows a toast and starts BookBatchDownloadService.
 */
package com.android.zhuishushenqi.module.bookcache;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DownloadEvent;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import uk.me.lewisdeane.ldialogs.DialogBuilder;

public class BookCacheLauncher {

  public interface DownloadCallback {

    void onConfirm();
  }

  private Activity activity;

  public BookCacheLauncher(Activity activity) {
    this.activity = activity;
  }

  final void enqueueDownload(String bookId) {
    BusHolder.getBus().post(new DownloadEvent(bookId, 1));
    ToastUtil.showToast(this.activity, "已加入缓存队列");
    // A failure to start the service is only printed, after the event and toast have already gone
    // out.
    try {
      Intent intent = new Intent(this.activity, BookBatchDownloadService.class);
      this.activity.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void startDownload(String bookId) {
    if (TextUtils.isEmpty(bookId)) {
      ToastUtil.showToast(this.activity, "请重试");
      return;
    }
    if (!FileCacheUtils.isStorageMounted()) {
      ToastUtil.showToast(this.activity, "无法缓存，请检查SD卡是否挂载");
      return;
    }
    int networkType = ToastUtil.getNetworkType(this.activity);
    // Only network type 1 skips the dialog; every other value gets the confirmation prompt.
    if (networkType == 1) {
      enqueueDownload(bookId);
      return;
    }
    DownloadCallback callback = new DownloadCallback() {
      @Override
      public void onConfirm() {
        enqueueDownload(bookId);
      }
    };
    // A finishing or destroyed activity drops the request silently here instead of showing a
    // dialog on a dead window.
    if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
      return;
    }
    DialogBuilder dlg = new DialogBuilder(this.activity);
    dlg.setTitle(R.string.zssq_tips);
    dlg.setMessage(R.string.chapter_dl_net_type_msg);
    dlg.setPositiveButton(R.string.chapter_dl, new ConfirmClickListener(this, callback));
    dlg.setNegativeButton(R.string.cancel, null);
    dlg.show();
  }
}

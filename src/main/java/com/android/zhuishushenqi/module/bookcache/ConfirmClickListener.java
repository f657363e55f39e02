/*
 * Dialog click listener that closes the dialog, runs the download callback and then reports the
 * click to the analytics tracker.
 */
package com.android.zhuishushenqi.module.bookcache;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConfirmClickListener implements DialogInterface.OnClickListener {

  final BookCacheLauncher.DownloadCallback callback;

  ConfirmClickListener(BookCacheLauncher launcher, BookCacheLauncher.DownloadCallback callback) {
    this.callback = callback;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(DialogInterface dialog, int which) {
    // Dismissing before the callback means the download is queued after the dialog has closed.
    dialog.dismiss();
    this.callback.onConfirm();
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}

/*
 * Dialog click handler that sets FunMemeActivity.staticFlag, asks AppUtils to download or install
 * an APK from a fixed address for the given activity, and then reports the dialog click to
 * analytics.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;

class FunMemeDownloadListener implements DialogInterface.OnClickListener {
   final FunMemeActivity activity;

   FunMemeDownloadListener(FunMemeActivity activity) {
      this.activity = activity;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(DialogInterface dialog, int which) {
      // The flag is set before the download starts, whichever button was pressed.
      FunMemeActivity.staticFlag = true;
      AppUtils.downloadOrInstallApk("https://dl.partner.example/app/partner_android.apk", this.activity, "娱乐中心");
      SensorsDataAutoTrackHelper.trackDialog(dialog, which);
   }
}

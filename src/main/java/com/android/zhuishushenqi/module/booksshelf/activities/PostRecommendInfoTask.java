/*
 * Sends recommend info read from the APK metadata to the API service, then sets the
 * "ActivityProcessor-postRecommendInfo" session flag. An exception from any step is printed and
 * leaves the flag unset.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import android.content.Context;

import com.sollalix.zhuishushenqi.model.RecommendInfo;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import app.prefs.AppPrefs;

class PostRecommendInfoTask implements Runnable {
   final ActivityProcessor processor;

   PostRecommendInfoTask(ActivityProcessor processor) {
      this.processor = processor;
   }

   public void run() {
      try {
         Context context = this.processor.context;
         String deviceId = AppHelper.getStoredDeviceId();
         // Devices without a real id do not report recommend info
         if("000000000000000".equals(deviceId)) {
            return;
         }

         // The metadata JSON from readApkMetaData is parsed into RecommendInfo. When parsing
         // yields null, both recommended and op are sent as empty strings.
         RecommendInfo info = RecommendInfo.getInfoFromJson(ActivityProcessor.readApkMetaData(this.processor));
         String recommended = "";
         String op;
         if(info != null) {
            recommended = info.getRecommended();
            op = info.getOp();
         } else {
            op = "";
         }

         Context appContext = this.processor.context;
         AppHelper.getStoredDeviceId();
         ApiServiceHolder.getInstance().getApiService().postRecommendInfo(recommended, op);
         // The flag is written only after postRecommendInfo returns without throwing.
         AppPrefs.getSessionPrefs().putBoolean("ActivityProcessor-postRecommendInfo", true);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

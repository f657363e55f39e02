/*
 * Runnable that performs app-start work for an ActivityProcessor on a background-priority thread.
 * It sets up the first-launch time and updates read records. It runs the processor's full
 * initialisation only when the firstStart flag given at construction is true. It then clears old
 * exposure records and ends the "initAppStartEvent" timing.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import android.os.Process;

import com.android.zhuishushenqi.base.MethodTimeCounter;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;

class AppStartInitTask implements Runnable {
   final boolean firstStart;
   final ActivityProcessor processor;

   AppStartInitTask(ActivityProcessor processor, boolean firstStart) {
      this.processor = processor;
      this.firstStart = firstStart;
   }

   public void run() {
      this.processor.userSession.getCachedUserId();
      // THREAD_PRIORITY_BACKGROUND keeps this startup work from competing with the UI thread.
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      ActivityProcessor.initFirstLaunchTime(this.processor);

      // A failure while updating read records is printed and swallowed, so the remaining start
      // steps still run.
      try {
         BookReadRecordHelper.getInstance().updateFf();
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(this.firstStart) {
         this.processor.initAll();
      }

      ToastUtil.onAppStart();
      if(this.firstStart) {
         AppInfoHolder.getInstance().getContext();
      }

      BookExposureRecorder.deleteOldExposures();
      MethodTimeCounter.getInstance().endTiming("initAppStartEvent");
   }
}

/*
 * Runnable that posts a BindPhoneSuccessEvent on the shared bus when run; the listener passed to
 * its constructor is not stored.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import com.sollalix.zhuishushenqi.event.BindPhoneSuccessEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;

class EventPostTask implements Runnable {
   EventPostTask(ActivityProcessor.EventListener listener) {
   }

   public void run() {
      BusHolder.getBus().post(new BindPhoneSuccessEvent());
   }
}

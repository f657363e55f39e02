/*
 * Runs once per timer period for PhoneBindManager. It lowers the shared remaining-seconds counter,
 * stopping at zero, and posts the value to the manager's main-thread handler as a what=1 message.
 */
package com.sollalix.zhuishushenqi.util;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
   final PhoneBindManager manager;

   CountdownTask(PhoneBindManager manager) {
      this.manager = manager;
   }

   public void run() {
      if(this.manager.time > 0) {
         PhoneBindManager target = this.manager;
         target.time--;
      }

      Message message = new Message();
      message.what = 1;
      message.arg1 = this.manager.time;
      this.manager.handler.sendMessage(message);
   }
}

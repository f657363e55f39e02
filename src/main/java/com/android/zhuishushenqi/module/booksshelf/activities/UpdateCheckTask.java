/*
 * Asks the API service whether an update exists for the current version code and channel. When the
 * reply is OK, it posts an UpdateCheckEvent carrying the message.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.UpdateCheckEvent;
import com.sollalix.zhuishushenqi.model.UpdateMessage;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

class UpdateCheckTask implements Runnable {
   final ActivityProcessor processor;

   UpdateCheckTask(ActivityProcessor processor) {
      this.processor = processor;
   }

   public void run() {
      String channel = ChannelHelper.getChannel();
      // Concatenation with an empty string converts the version code into the String form that
      // checkUpdate takes.
      String versionCode = "" + AppHelper.getVersionCode(this.processor.context);
      // With no channel, no request is made. A null or not-OK reply, or an exception, posts
      // nothing.
      if(channel != null) {
         try {
            UpdateMessage message = ApiServiceHolder.getInstance().getApiService().checkUpdate(versionCode, channel);
            if(message != null && message.isOk()) {
               BusHolder.getBus().post(new UpdateCheckEvent(true, message));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }
}

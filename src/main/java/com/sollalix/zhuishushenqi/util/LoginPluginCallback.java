/*
 * Turns SharePlatform login callbacks into messages for PhoneBindManager's main-looper handler, so
 * plugin results are handled on the UI thread. Each message carries the plugin in obj and the
 * action in arg2. The what value is 11 for completion, 12 for error and 13 for cancel, matching
 * the cases the handler switches on.
 */
package com.sollalix.zhuishushenqi.util;

import android.os.Message;

import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;

import java.util.HashMap;

class LoginPluginCallback implements ShareListener {
   final PhoneBindManager manager;

   LoginPluginCallback(PhoneBindManager manager) {
      this.manager = manager;
   }

   @Override
   public void onCancel(SharePlatform plugin, int action) {
      Message message = new Message();
      message.what = 13;
      message.arg2 = action;
      message.obj = plugin;
      this.manager.handler.sendMessage(message);
   }

   @Override
   public void onComplete(SharePlatform plugin, int action, HashMap<String, Object> result) {
      Message message = new Message();
      message.what = 11;
      message.arg2 = action;
      message.obj = plugin;
      this.manager.handler.sendMessage(message);
   }

   @Override
   public void onError(SharePlatform plugin, int action, Throwable error) {
      error.printStackTrace();
      Message message = new Message();
      message.what = 12;
      message.arg2 = action;
      message.obj = plugin;
      this.manager.handler.sendMessage(message);
   }
}

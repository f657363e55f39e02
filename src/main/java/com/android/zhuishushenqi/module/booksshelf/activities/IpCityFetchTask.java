/*
 * Looks up the device's IP and city through the API service on a background-priority thread. It
 * writes both through ToastUtil and posts a CityInfoSucceedEvent. It then sets the "support_city"
 * flag the same way CityInfoCallback does. Any exception is logged and ends the task with no
 * further writes.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.CityInfoSucceedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

import java.util.HashMap;

class IpCityFetchTask implements Runnable {
   final ActivityProcessor processor;

   IpCityFetchTask(ActivityProcessor processor) {
      this.processor = processor;
   }

   public void run() {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

      try {
         HashMap<String, Object> info = ApiServiceHolder.getInstance().getApiService().getIpInfo();
         // A null map stops the task before any write or event. Missing "ip" or "city" entries
         // become empty strings instead.
         if(info == null) {
            return;
         }

         String ip = (String)info.get("ip");
         String city = (String)info.get("city");
         if(ip == null) {
            ip = "";
         }

         if(city == null) {
            city = "";
         }

         ToastUtil.putString(this.processor.context, "adroi_ad_cip", ip);
         ToastUtil.putString(this.processor.context, "dakang_ad_cip", ip);
         // The event is posted even when the city is empty, because only the city-specific writes
         // below are gated on it.
         BusHolder.getBus().post(new CityInfoSucceedEvent());
         if(!TextUtils.isEmpty(city)) {
            ToastUtil.putString(this.processor.context, "open_app_city", city);
            // Substring match against a fixed literal: a city found inside it stores false, and
            // any other non-empty city stores true.
            if("\u5317\u4eac\u5e02\u4e0a\u6d77\u5e02\u6df1\u5733\u5e02".contains(city)) {
               ToastUtil.putBoolean(this.processor.context, "support_city", false);
            } else {
               ToastUtil.putBoolean(this.processor.context, "support_city", true);
            }
         }
      } catch (Exception e) {
         Log.i("devXXX", e.toString());
      }
   }
}

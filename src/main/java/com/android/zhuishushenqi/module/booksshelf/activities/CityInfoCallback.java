/*
 * Consumes a city lookup response for an ActivityProcessor. It writes the returned IP and city
 * through ToastUtil and derives a "support_city" flag from the city. Failures are only logged
 * under the processor's tag.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.CityBean;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class CityInfoCallback implements HttpCallback {
   final ActivityProcessor processor;

   CityInfoCallback(ActivityProcessor processor) {
      this.processor = processor;
   }

   public void onFailure(HttpError error) {
      LogUtil.debug(this.processor.tag, new StringBuilder("onFailure obj:").append(error.getMessage()).toString());
   }

   public void onSuccess(Object data) {
      CityBean bean = (CityBean)data;
      // A null bean, null data or empty city skips all later writes. The IP is written before the
      // city check, so it is stored even when the city is empty.
      if(bean != null) {
         try {
            if(bean.getData() != null) {
               ToastUtil.putString(this.processor.context, "dakang_ad_cip", bean.getData().getIp());
               String city = bean.getData().getCity();
               if(!TextUtils.isEmpty(city)) {
                  ToastUtil.putString(this.processor.context, "open_app_city", city);
                  // contains does substring matching against one fixed literal, so a city found
                  // anywhere inside it sets the flag to false. Every other non-empty city sets it
                  // to true.
                  if("\u5317\u4eac\u5e02\u4e0a\u6d77\u5e02\u6df1\u5733\u5e02".contains(city)) {
                     ToastUtil.putBoolean(this.processor.context, "support_city", false);
                     return;
                  }

                  ToastUtil.putBoolean(this.processor.context, "support_city", true);
                  return;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }

   }
}

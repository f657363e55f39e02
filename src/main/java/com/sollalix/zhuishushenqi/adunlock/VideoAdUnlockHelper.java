/*
 * Keeps the video-ad unlock state in static fields: remaining uses, remaining seconds and an
 * expiry in epoch seconds. requestAdConfig sends a GET with type readAloud and an
 * AdConfigCallback. That callback fills leftNum and leftTime and calls setExpireAfter, and
 * isUnlocked then compares the expiry with the current second. resetUnlock clears all three
 * values.
 */
package com.sollalix.zhuishushenqi.adunlock;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.tts.VideoAdConfig;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.HashMap;

public class VideoAdUnlockHelper {
   public static int leftNum;
   public static int leftTime;
   /**
    * Seconds since the epoch, not milliseconds. Zero means no unlock has been set.
    */
   private static long expireTime;

   public static boolean isUnlocked() {
      // Zero, whether initial or after resetUnlock, and negative values return false without
      // reading the clock.
      if (expireTime <= 0L) {
         return false;
      } else {
         long now = System.currentTimeMillis() / 1000L;
         StringBuilder builder = AppUtils.newBuilder("还在有效期内吗?");
         boolean notExpired = false;
         boolean result;
         // This first comparison only feeds the log line, and the returned value is worked out
         // again below.
         if (expireTime > now) {
            result = true;
         } else {
            result = false;
         }

         builder.append(result);
         LogUtil.error("VideoAdvertUnlockVoiceHelper", builder.toString());
         result = notExpired;
         // The expiry must be strictly after now: with expiry 1000 and now 1000 the result is
         // false, and with now 999 it is true.
         if (expireTime > now) {
            result = true;
         }

         return result;
      }
   }

   public static void setExpireAfter(int seconds) {
      // Milliseconds are cut down to whole seconds before adding. For example, 5000 ms with
      // seconds 60 gives an expireTime of 65.
      expireTime = System.currentTimeMillis() / 1000L + (long)seconds;
      StringBuilder builder = AppUtils.newBuilder("到期时间为:");
      builder.append(expireTime);
      LogUtil.error("VideoAdvertUnlockVoiceHelper", builder.toString());
   }

   public static void resetUnlock() {
      expireTime = 0L;
      leftNum = 0;
      leftTime = 0;
   }

   public static void requestAdConfig() {
      ShituApi.getInstance();
      AdConfigCallback callback = new AdConfigCallback(false);
      String url = ShituApi.defaultBaseUrl() + "/ad-chapter/video/adConfig";
      // The token is added only when an account exists. platform, appName, type and channelName
      // are always sent.
      HashMap params = AppUtils.newMapTwoPairs("platform", "android", "appName", "free");
      params.put("type", "readAloud");
      params.put("channelName", ChannelHelper.getChannelName());
      if (AppHelper.hasAccount()) {
         params.put("token", AppHelper.getTokenOrEmpty());
      }

      HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
      requestBuilder.setUrl(url);
      requestBuilder.setParams(params);
      requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
      requestBuilder.setMethod(HttpRequestMethod.GET);
      requestBuilder.setCallback(callback);
      // The response is parsed into VideoAdConfig, the type that AdConfigCallback casts its result
      // to.
      requestBuilder.setResponseClass(VideoAdConfig.class);
      HttpRequestBody body = requestBuilder.build();
      HttpManager.getInstance().execute2(body);
   }
}

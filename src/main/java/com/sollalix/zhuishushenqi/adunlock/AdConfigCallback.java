/*
 * Handles the reply to the video-ad config request by copying the remaining count and seconds into
 * VideoAdUnlockHelper's static fields and setting its unlock expiry. A config that is present, ok
 * and marked to show keeps the server values. Any other reply zeroes the count and sets the expiry
 * to the current second. When closeOnFinish is true, EventPoster.post() runs on failure and at the
 * end of both success paths.
 */
package com.sollalix.zhuishushenqi.adunlock;

import com.android.zhuishushenqi.module.bookopen.event.EventPoster;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.tts.VideoAdConfig;
import com.sollalix.zhuishushenqi.util.LogUtil;

class AdConfigCallback implements HttpCallback {
   /**
    * VideoAdUnlockHelper.requestAdConfig builds this callback with false, so that request never
    * posts the event.
    */
   final boolean closeOnFinish;

   AdConfigCallback(boolean closeOnFinish) {
      this.closeOnFinish = closeOnFinish;
   }

   @Override
   public void onFailure(HttpError error) {
      if (this.closeOnFinish) {
         EventPoster.post();
      }

   }

   @Override
   public void onSuccess(Object result) {
      // The cast runs before the try, so a result of another type throws out of this method
      // instead of being caught below.
      VideoAdConfig config = (VideoAdConfig)result;

      try {
         if (config != null && config.isOk() && config.isIsShow()) {
            VideoAdUnlockHelper.leftNum = config.getLeftNum();
            VideoAdUnlockHelper.leftTime = config.getLeftTime();
            config.getTotalTime();
            int leftTime = VideoAdUnlockHelper.leftTime;
            // A leftTime of zero or less leaves the earlier expiry as it was.
            if (leftTime > 0) {
               VideoAdUnlockHelper.setExpireAfter(leftTime);
            }

            if (this.closeOnFinish) {
               EventPoster.post();
            }

            LogUtil.error("VideoAdvertUnlockVoiceHelper", "\u5269\u4f59\u6b21\u6570:" + VideoAdUnlockHelper.leftNum);
            return;
         }

         // With expireTime set to the current second, isUnlocked returns false, because it needs
         // the expiry to be strictly later. leftTime is left unchanged here.
         VideoAdUnlockHelper.leftNum = 0;
         VideoAdUnlockHelper.setExpireAfter(0);
         if (this.closeOnFinish) {
            EventPoster.post();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

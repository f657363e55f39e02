/*
 * Keeps the cached advert config under the key "saved_adverts_1" up to date. Each public method
 * reads the config from the internal file cache and changes it in memory. It then hands a
 * SaveAdsConfigTask to the shared executor, so the write runs off the calling thread. When no
 * config is cached, both methods do nothing.
 */
package com.sollalix.zhuishushenqi.util;

import com.android.base.TaskExecutor;
import com.sollalix.zhuishushenqi.model.AdsConfig;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.Calendar;
import java.util.List;

public class AdsManager {
   private static AdsManager instance;

   private AdsManager() {
   }

   /**
    * Creates the instance lazily on the first call and returns that same object afterwards.
    */
   public static AdsManager getInstance() {
      if(instance == null) {
         instance = new AdsManager();
      }

      return instance;
   }

   public void updateLastDeleteTime() {
      AdsConfig config = (AdsConfig)FileCacheUtils.readInternalObject("saved_adverts_1");
      if(config != null) {
         config.setLastDeleteTime(Calendar.getInstance().getTimeInMillis());
         TaskExecutor.getExecutor().execute(new SaveAdsConfigTask(this, config));
      }

   }

   public void markAdvertRead(Advert advert) {
      AdsConfig config = (AdsConfig)FileCacheUtils.readInternalObject("saved_adverts_1");
      if(config != null && config.getAdvertList() != null) {
         List advertList = config.getAdvertList();
         // contains and indexOf use Advert's equals, so the cached copy is the one marked read and
         // saved, not the object passed in.
         if(advertList.contains(advert)) {
            Advert savedAdvert = (Advert)advertList.get(advertList.indexOf(advert));
            savedAdvert.setRead(true);
            TaskExecutor.getExecutor().execute(new SaveAdsConfigTask(this, config));
         }
      }

   }
}

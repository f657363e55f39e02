/*
 * When run, writes one AdsConfig to the internal file cache under "saved_adverts_1". The manager
 * argument is unused.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.model.AdsConfig;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

class SaveAdsConfigTask implements Runnable {
   final AdsConfig config;

   SaveAdsConfigTask(AdsManager manager, AdsConfig config) {
      this.config = config;
   }

   public void run() {
      FileCacheUtils.writeInternalObject(this.config, "saved_adverts_1");
   }
}

/*
 * Stores the reader-menu ad list in the internal file cache under "saved_adverts_reader_menu" and
 * reports whether the stored copy changed. Incoming ads are sorted by priority first. The write is
 * skipped when the saved list already matches; otherwise the list is saved with its index reset to
 * 0.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.model.AdsConfig2;
import com.sollalix.zhuishushenqi.model.MenuAd;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ReaderMenuAdManager {
   private static ReaderMenuAdManager instance;

   private ReaderMenuAdManager() {
   }

   public static ReaderMenuAdManager getInstance() {
      if(instance == null) {
         instance = new ReaderMenuAdManager();
      }

      return instance;
   }

   /**
    * Sorts the caller's list in place and returns true only when the cache was written or cleared.
    * An empty list clears the entry by writing null, and returns false if nothing was cached.
    */
   public boolean saveReaderMenuAds(List<MenuAd> menuAds) {
      AdsConfig2 config = (AdsConfig2)FileCacheUtils.readInternalObject("saved_adverts_reader_menu");
      if(menuAds.size() == 0) {
         if(config == null) {
            return false;
         }

         FileCacheUtils.writeInternalObject((java.io.Serializable) null, "saved_adverts_reader_menu");
      } else {
         Collections.sort(menuAds, new MenuAdPriorityComparator(this));
         if(config == null) {
            config = new AdsConfig2();
         } else {
            List savedAds = config.getAdvertList();
            // true when the saved list already holds exactly the same ads
            boolean unchanged = false;
            // The match uses size and MenuAd equals, not order. Saved [A,B] and new [B,A] count as
            // unchanged, and so do saved [A,B] and new [A,A].
            if(savedAds != null && menuAds.size() == savedAds.size()) {
               Iterator iterator = menuAds.iterator();

               // unchanged is set to true on every pass, so it ends true only when the iterator
               // runs out without a missing ad.
               while(true) {
                  unchanged = true;
                  if(!iterator.hasNext()) {
                     break;
                  }

                  MenuAd ad = (MenuAd)iterator.next();
                  if(!savedAds.contains(ad)) {
                     unchanged = false;
                     break;
                  }
               }
            }

            if(unchanged) {
               return false;
            }
         }

         config.setAdvertList(menuAds);
         // Any changed list restarts the stored index at 0.
         config.setIndex(0);
         FileCacheUtils.writeInternalObject(config, "saved_adverts_reader_menu");
      }

      return true;
   }
}

/*
 * Orders MenuAd objects by their settings' reader-menu priority, lowest first. The manager
 * argument is ignored.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.model.MenuAd;

import java.util.Comparator;

class MenuAdPriorityComparator implements Comparator {
   MenuAdPriorityComparator(ReaderMenuAdManager manager) {
   }

   public int compare(Object first, Object second) {
      MenuAd firstAd = (MenuAd)first;
      MenuAd secondAd = (MenuAd)second;
      // Priorities 3 and 1 give 2 here, so the ad with priority 1 sorts ahead.
      return firstAd.getSettings().getReaderMenuPriority() - secondAd.getSettings().getReaderMenuPriority();
   }
}

/*
 * Lazy process-wide singleton holding four display flags. isAnyPopShowing combines the activity,
 * app-update and share flags, and the empty-shelf recommend code checks it before scheduling and
 * again after fetching. The recommend flag is stored apart and plays no part in that check. reset
 * drops the instance, so the next getInstance starts with all flags false.
 */
package com.android.zhuishushenqi.module.booksshelf.recommend;

import com.sollalix.zhuishushenqi.util.LogUtil;

public class RecommendDisplayHelper {

   /**
    * volatile makes the double-checked locking in getInstance publish a fully built instance.
    */
   private static volatile RecommendDisplayHelper instance = null;
   /**
    * The flags are plain fields; each setter stores its value, and all setters except
    * setRecommendShowing also log it.
    */
   private boolean activityPopShowing = false;
   private boolean appUpdatePopShowing = false;
   private boolean recommendShowing = false;
   private boolean sharePopShowing = false;


   public static RecommendDisplayHelper getInstance() {
      if(instance == null) {
         synchronized(RecommendDisplayHelper.class) {
            if(instance == null) {
               instance = new RecommendDisplayHelper();
            }
         }
      }

      return instance;
   }

   public static void reset() {
      instance = null;
   }

   public boolean isRecommendShowing() {
      return this.recommendShowing;
   }

   public boolean isAnyPopShowing() {
      return this.activityPopShowing || this.appUpdatePopShowing || this.sharePopShowing;
   }

   public void setActivityPopShowing(boolean showing) {
      this.activityPopShowing = showing;
      LogUtil.debug("BookShelfRecommendDisplayHelper", "setActivityPopShowing " + showing);
   }

   public void setAppUpdatePopShowing(boolean showing) {
      this.appUpdatePopShowing = showing;
      LogUtil.debug("BookShelfRecommendDisplayHelper", "setAppUpdatePopShowing " + showing);
   }

   public void setRecommendShowing(boolean showing) {
      this.recommendShowing = showing;
   }

   public void setSharePopShowing(boolean showing) {
      this.sharePopShowing = showing;
      LogUtil.debug("BookShelfRecommendDisplayHelper", "setSharePopShowing " + showing);
   }
}

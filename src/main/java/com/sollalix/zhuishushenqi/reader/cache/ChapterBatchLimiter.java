/*
 * Caps how many chapters are cached in one batch for a given source id. The stored count from
 * setBatchNum gates the cap. limitBatchNum returns the proposed number unchanged unless the id is
 * "yuewen" and the stored count is at least 10. In that case it returns the smaller of the
 * proposal and a configured batch size, which defaults to 20 when the value can't be parsed.
 */
package com.sollalix.zhuishushenqi.reader.cache;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.AppConstants;

import app.info.AppInfoHolder;

public class ChapterBatchLimiter {
   private static volatile ChapterBatchLimiter cb;
   private int cachedBatchNum;

   public static ChapterBatchLimiter getInstance() {
      if(cb == null) {
         synchronized(ChapterBatchLimiter.class) {
            if(cb == null) {
               cb = new ChapterBatchLimiter();
            }
         }
      }

      return cb;
   }

   public static void reset() {
      cb = null;
   }

   public int limitBatchNum(int proposedBatchNum, String id) {
      YuewenChapterFlag yc = null;
      if("yuewen".equals(id)){
         yc = new YuewenChapterFlag();
      }

      if(yc == null)
         return proposedBatchNum;
      if (this.cachedBatchNum < 10)
         return proposedBatchNum;
      String bNum = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "yuewen_book_chapter_cache_batch_num");
      int batchNum = 20;
      if (!TextUtils.isEmpty("yuewen_book_chapter_cache_batch_num"))
         try {
            batchNum = Integer.parseInt(bNum);
         } catch (Exception e) {
            batchNum = 20;
         }
      // For example, a proposal of 50 with a configured 20 gives 20, while a configured 0 or
      // negative value leaves 50.
      if (batchNum > 0)
         return Math.min(proposedBatchNum, batchNum);
      return proposedBatchNum;
   }

   public void setBatchNum(String cachedBatchNum) {
      // Cleared first, so empty or unparsable input leaves 0, which is below 10 and turns the cap
      // off.
      this.cachedBatchNum = 0;
      if (TextUtils.isEmpty(cachedBatchNum))
         return;
      try {
         this.cachedBatchNum = Integer.parseInt(cachedBatchNum);
      } catch (Exception e) {
      }
   }
}

/*
 * Static setters that assign a UserHelper and a BookShelfV3Processor into an ActivityProcessor's
 * fields, so these dependencies are set from outside the processor.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfV3Processor;

public final class ActivityProcessorInjector {
   public static void injectBase(ActivityProcessor processor, UserHelper userSession) {
      processor.userSession = userSession;
   }

   public static void injectBookCache(ActivityProcessor processor, BookShelfV3Processor shelfCache) {
      processor.shelfCache = shelfCache;
   }
}

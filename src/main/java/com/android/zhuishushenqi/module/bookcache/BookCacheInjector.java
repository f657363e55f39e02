/*
 * Sets the package-visible HTTP helper on a BookCacheManager; BookCacheManager.initialize calls it
 * with a new helper.
 */
package com.android.zhuishushenqi.module.bookcache;

import com.android.zhuishushenqi.model.http.BookShelfHttpHelper;

public final class BookCacheInjector {

  public static void inject(BookCacheManager instance,
      BookShelfHttpHelper bookShelfHttpHelper) {
    instance.bookShelfHttpHelper = bookShelfHttpHelper;
  }
}

/*
 * RxJava recovery function that turns any error into a new, empty, mutable shelf list, so a failed
 * load reaches the subscriber as an empty shelf instead of an error. The presenter argument is
 * ignored.
 */
package com.android.zhuishushenqi.module.booksshelf;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class EmptyListOnError implements Function<Throwable, List<ShelfItem>> {

   EmptyListOnError(BookShelfPresenter presenter) {
   }

   @Override
   public List<ShelfItem> apply(Throwable error) throws Exception {
      return new ArrayList<>();
   }
}

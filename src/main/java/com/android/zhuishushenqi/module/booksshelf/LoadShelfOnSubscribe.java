/*
 * Source of the shelf-load Flowable. It logs the current thread, loads items through the
 * presenter's bookCacheManager, has bookCacheHelper decorate them, drops expired special-area
 * books, and emits the list once; onComplete is never called here. Both presenter fields must be
 * injected before subscription. An exception in any step emits a new empty list instead.
 */
package com.android.zhuishushenqi.module.booksshelf;

import cn.jzvd.Utils;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.SpecialAreaBookRepository;

import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadShelfOnSubscribe implements FlowableOnSubscribe<List<ShelfItem>> {
   final BookShelfPresenter presenter;

   LoadShelfOnSubscribe(BookShelfPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void subscribe(FlowableEmitter<List<ShelfItem>> emitter) {
      List<ShelfItem> items;
      try {
         StringBuilder message = new StringBuilder("getBookList ");
         LogUtil.debug("loadShelf", message.append(Thread.currentThread().getName()).toString());
         items = this.presenter.bookCacheManager.loadShelfItems();
         this.presenter.bookCacheHelper.decorate(items);
         SpecialAreaBookRepository.deleteExpiredBooks(items);
      } catch (Exception e) {
         emitter.onNext(new ArrayList<>());
         return;
      }

      if (Utils.isEmpty(items)) {
         // This replacement list is immutable, so code downstream must not add to it.
         items = Collections.emptyList();
      }

      emitter.onNext(items);
   }
}

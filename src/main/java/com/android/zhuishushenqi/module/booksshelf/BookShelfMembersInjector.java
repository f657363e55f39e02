/*
 * Static helpers that write collaborators straight into package-visible fields of
 * BookShelfMenuPresenter and BookShelfPresenter, so the presenters can be wired without
 * constructor arguments. Each method only assigns one field and checks nothing, so a null argument
 * leaves that field null until the presenter uses it.
 */
package com.android.zhuishushenqi.module.booksshelf;

import com.android.zhuishushenqi.model.db.dbhelper.AudioRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookFileHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfDecorator;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncUploader;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfSorter;
import com.android.zhuishushenqi.module.booksshelf.recommend.EmptyRecommendPresenter;

public final class BookShelfMembersInjector {
   public static void injectAudioRecordHelper(BookShelfMenuPresenter presenter, AudioRecordHelper helper) {
      presenter.audioRecordHelper = helper;
   }

   public static void injectBookFileHelper(BookShelfMenuPresenter presenter, BookFileHelper helper) {
      presenter.bookFileHelper = helper;
   }

   /**
    * The recommend presenter becomes emptyRecommendLoader, which ShelfLoadSubscriber enables or
    * disables after every shelf load.
    */
   public static void injectCacheCallback(BookShelfPresenter presenter, EmptyRecommendPresenter recommendPresenter) {
      presenter.emptyRecommendLoader = recommendPresenter;
   }

   public static void injectCacheDispatcher(BookShelfPresenter presenter, BookShelfDecorator processor) {
      presenter.bookCacheHelper = processor;
   }

   public static void injectCacheSink(BookShelfPresenter presenter, BookShelfSyncUploader uploader) {
      presenter.syncRecorder = uploader;
   }

   /**
    * The sorter becomes bookCacheManager, whose loadShelfItems is the first call in
    * LoadShelfOnSubscribe; the decorator set above becomes bookCacheHelper, which then decorates
    * that same list.
    */
   public static void injectCacheTask(BookShelfPresenter presenter, ShelfSorter sorter) {
      presenter.bookCacheManager = sorter;
   }

   public static void injectReadRecordHelper(BookShelfMenuPresenter presenter, BookReadRecordHelper helper) {
      presenter.readRecordHelper = helper;
   }
}

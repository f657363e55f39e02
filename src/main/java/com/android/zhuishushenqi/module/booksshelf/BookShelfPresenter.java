/*
 * Presenter for the bookshelf screen that reacts to Otto bus events. It registers on the bus when
 * constructed and unregisters in detach. Most handlers end in refreshShelf, which builds a
 * Flowable from LoadShelfOnSubscribe, applies the shared schedulers, substitutes
 * EmptyListOnError's value on error and delivers to a ShelfLoadSubscriber holding the current
 * view. Removal events also unsubscribe push, post ShelfChangedEvent and upload the change through
 * syncRecorder before any refresh. An index-5 BookIntent instead asks BookApiClient for the
 * chapter list, with ChapterListCallback receiving the result.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.android.base.BaseView;
import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.android.zhuishushenqi.model.event.BookRemoteLoadingEvent;
import com.android.zhuishushenqi.model.event.BookRemoteUpdateEvent;
import com.android.zhuishushenqi.model.event.BookShelfAdRefreshEvent;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfDecorator;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncUploader;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfSorter;
import com.android.zhuishushenqi.module.booksshelf.recommend.EmptyRecommendPresenter;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.event.BookCreatedEvent;
import com.sollalix.zhuishushenqi.event.BookUnfeedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.RefreshNetBookEvent;
import com.sollalix.zhuishushenqi.event.ShelfChangedEvent;
import com.sollalix.zhuishushenqi.event.TextEvent;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.intent.BookIntent;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class BookShelfPresenter extends BasePresenter<BookShelfView> implements IPresenter {

   /**
    * Only showEmptyRecommend uses this, so it must be set before that call.
    */
   EmptyRecommendPresenter emptyRecommendLoader;
   ShelfSorter bookCacheManager;
   /**
    * Target of the removal uploads in onBookRemoved and onFeedRemoved. Those handlers reach it
    * even with no view attached, so it must be set whenever a removal event can arrive.
    */
   BookShelfSyncUploader syncRecorder;
   BookShelfDecorator bookCacheHelper;

   @SuppressLint({"CheckResult"})
   public BookShelfPresenter() {
      // Registration happens at construction rather than on attach, so each handler has to check
      // view itself.
      BusHolder.getBus().register(this);
   }

   @Override
   public void detach() {
      super.detach();

      try {
         // super.detach runs first, and any unregister failure is swallowed so that detach
         // always completes.
         BusHolder.getBus().unregister(this);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Acts only for index-5 events while a view is attached. Mode 5 makes the book id double as the
    * toc id and passes true as the flag. For example, mode 5 with bookId "b1" loads toc "b1",
    * while any other mode uses info.tocId.
    */
   @Subscribe
   public void cacheAllBook(BookIntent event) {
      if (this.view != null && event != null && event.index == 5) {
         ReaderIntentBookInfo info = event.getBookInfo();
         boolean useBookIdAsToc;
         if (info.getMode() == 5) {
            useBookIdAsToc = true;
         } else {
            useBookIdAsToc = false;
         }

         // Client failures are printed and dropped, so this handler does not throw back into the
         // bus.
         try {
            BookApiClient client = BookApiClient.getInstance();
            String bookId = info.bookId;
            String tocId;
            if (useBookIdAsToc) {
               tocId = bookId;
            } else {
               tocId = info.tocId;
            }

            // The result is delivered on the main thread to ChapterListCallback, which gets both
            // this presenter and the book info.
            client.loadChapterList(bookId, tocId, info.bookAllResource, info.userAllResource, useBookIdAsToc,
                    HttpRequestBody.HttpUiThread.MAINTHREAD, new ChapterListCallback(this, info));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public void showEmptyRecommend() {
      this.emptyRecommendLoader.showEmptyView(this.view);
   }

   /**
    * Each call starts its own independent load, with no merging of loads already in flight. The
    * subscriber receives view as it is at call time. onBookAdded, onBookSync and
    * onRefreshNetBookEvent call this without checking view.
    */
   public void refreshShelf() {
      Flowable.create(new LoadShelfOnSubscribe(this), BackpressureStrategy.BUFFER)
             .compose(RxTransformers.applySchedulers())
             .onErrorReturn(new EmptyListOnError(this))
             .safeSubscribe(new ShelfLoadSubscriber(this, this.view));
   }

   @Subscribe
   public void onBookAdded(BookCreatedEvent event) {
      this.refreshShelf();
   }

   @Subscribe
   public void onBookRemoteLoadingEvent(BookRemoteLoadingEvent event) {
      BaseView view = this.view;
      if (view != null && event != null) {
         ((BookShelfView) view).syncBooks(false);
      }
   }

   @Subscribe
   public void onBookRemoteUpdateEvent(BookRemoteUpdateEvent event) {
      BaseView view = this.view;
      if (view != null && event != null) {
         ((BookShelfView) view)
                 .updateRefreshState(event.isRetainLoading(), event.isForceShowLoading());
      }
   }

   /**
    * The TextEvent here carries the id of a removed book. Null events and empty ids are ignored,
    * so none of the steps below run for them.
    */
   @Subscribe
   public void onBookRemoved(TextEvent event) {
      if (event != null) {
         if(!TextUtils.isEmpty(event.getBookId())) {
            String bookId = event.getBookId();
            LogUtil.error("debugEEE", "enter onBookRecordRemoved");
            // Unsubscribing push, announcing the shelf change, recording exposure type 3 and
            // uploading the removal all happen even without a view. Only the refresh below needs
            // view.
            PushSubscribeManager.getInstance().unsubscribeBook(bookId);
            BusHolder.getBus().post(new ShelfChangedEvent());
            BookExposureRecorder.addExposure(bookId, 3, System.currentTimeMillis());
            this.syncRecorder.uploadBookChanges(BookSyncRecordHelper.BookModifyType.SHELF_REMOVE, false, event.getBookId());
            if (this.view == null) {
               return;
            }
            this.refreshShelf();
         }
      }
   }

   @Subscribe
   public void onBookShelfAdRefreshEvent(BookShelfAdRefreshEvent event) {
      if (this.view != null && event != null) {
         this.refreshShelf();
      }

   }

   @Subscribe
   public void onBookSync(BookSyncEvent event) {
      if (event == null) {
         return;
      }
      this.refreshShelf();
   }

   @Subscribe
   public void onFeedRemoved(BookUnfeedEvent event) {
      // The removal is uploaded whether or not a view is attached; only the refresh depends on
      // view.
      this.syncRecorder.uploadBookChanges(BookSyncRecordHelper.BookModifyType.FEED_REMOVE, false, event.getBookId());
      if (this.view == null) {
         return;
      }

      this.refreshShelf();
   }

   @Subscribe
   public void onRefreshNetBookEvent(RefreshNetBookEvent event) {
      this.refreshShelf();
   }
}

/*
 * Brings local BookReadRecord rows in line with server shelf data and posts bus events, so the
 * shelf refreshes and a toast says whether anything changed. syncUpdates pairs a list of
 * BookUpdate results with local records by position and writes changes with insertOrReplace.
 * updateBooks does the same for RemoteBookShelf.Book entries, looks records up by id, and writes
 * with save. Both treat a record as changed when the server timestamp is newer. For feeding
 * records, they also treat it as changed when the fat flag flips. syncShelf runs updateBooks for
 * shelf and feeding books, then reads and resets the shared hasChanges flag.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import android.content.Context;

import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.model.event.ZsRemoteToastEvent;
import com.android.zhuishushenqi.model.http.BookShelfHttpHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookUpdate;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BookShelfSyncManager extends BaseComponent {
   BookReadRecordHelper bookReadRecordHelper;
   BookShelfHttpHelper bookShelfHttpHelper;
   /**
    * Set by updateBooks and read then cleared by syncShelf, so it spans both updateBooks calls of
    * one sync.
    */
   private boolean hasChanges;
   /**
    * Taken from the app-wide holder when the manager is built; used for the chapter setting and
    * for string resources.
    */
   private Context context = AppInfoHolder.getInstance().getContext();

   @Override
   protected void initialize() {
      getDefaultHelper();
      BookReadRecordHelper readRecordHelper = new BookReadRecordHelper();
      // The record helper and the http helper are each passed to BookCacheHelper together with
      // this manager.
      BookCacheHelper.setSyncManagerReadRecordHelper(this, readRecordHelper);
      BookShelfHttpHelper httpHelper = new BookShelfHttpHelper();
      BookCacheHelper.setSyncManagerHttpHelper(this, httpHelper);
   }

   // Applies the server updates to the matching local records (same index) and reports the result.
   static void syncUpdates(BookShelfSyncManager manager, List<BookUpdate> updates, List<BookReadRecord> records,
           BookShelfSyncProcessor.BookShelfSyncType type, BookSyncCallback callback) {
      // Chapter threshold for the fat flag; 50 when the setting is absent.
      int feedChapterCount = ToastUtil.getInt(manager.context, "feed_chapter_count", 50);
      int size = records.size();
      int updateSize = updates.size();
      // Only positions present in both lists are processed, so extra items in the longer list are
      // ignored.
      if (size > updateSize) {
         size = updateSize;
      }

      ArrayList<BookReadRecord> changedRecords = new ArrayList<>(301);
      boolean updated = false;
      boolean feedFatChanged = false;

      for (int i = 0; i < size; i++) {
         BookReadRecord record = records.get(i);
         BookUpdate update = updates.get(i);
         if (record != null && update != null) {
            int chaptersCount = update.getChaptersCount();
            // Only a strictly newer server time counts as an update; equal times change nothing
            // here.
            if (record.getUpdated().getTime() < update.getUpdated().getTime()) {
               record.setUpdated(update.getUpdated());
               record.setLast_chapter(update.getLastChapter());
               record.setUnread(true);
               record.set_le(update.is_le());
               record.set_ss(update.is_ss());
               record.set_mm(update.is_mm());
               record.set_gg(update.is_gg());
               record.setAdvertRead(update.isAdvertRead());
               record.setBuytype(update.getBuytype());
               record.setChapterCount(chaptersCount);
               changedRecords.add(record);
               updated = true;
            }

            if (record.isFeeding()) {
               boolean feedFat = record.isFeedFat();
               boolean isFat;
               // A record is fat once at least feedChapterCount chapters have been added since
               // feeding. With the default 50: 120 chapters against 60 at feed gives 60, so fat;
               // 100 against 60 gives 40, not fat.
               if (chaptersCount - record.getChapterCountAtFeed() < feedChapterCount) {
                  isFat = false;
               } else {
                  isFat = true;
               }

               // Flags are copied only when the fat state flips, so a feeding record whose state
               // holds is written only if its timestamp moved.
               if (feedFat != isFat) {
                  record.setFeedFat(isFat);
                  record.set_le(update.is_le());
                  record.set_ss(update.is_ss());
                  record.set_mm(update.is_mm());
                  record.set_gg(update.is_gg());
                  record.setAdvertRead(update.isAdvertRead());
                  record.setBuytype(update.getBuytype());
                  changedRecords.add(record);
                  feedFatChanged = true;
               }
            }
         }
      }

      // The batch is written even when no record changed.
      manager.bookReadRecordHelper.insertOrReplace(changedRecords);
      // Both outcomes post BookSyncEvent; only the toast text differs.
      if (updated || feedFatChanged) {
         BusHolder.getBus().post(new BookSyncEvent());
         ZsRemoteToastEvent changedToast = new ZsRemoteToastEvent(manager.context.getResources().getString(R.string.refurbish_changed));
         BusHolder.getBus().post(changedToast);
      } else {
         // On this path the callback must be a BookShelfSyncProcessor.SyncCallback, or the cast
         // throws before any event is posted.
         LogUtil.debug(((BookShelfSyncProcessor.SyncCallback) callback).getProcessor().tag, "sync onNoNeedUpdate");
         BusHolder.getBus().post(new BookSyncEvent());
         ZsRemoteToastEvent noChangeToast = new ZsRemoteToastEvent(manager.context.getResources().getString(R.string
                 .refurbish_no_change));
         BusHolder.getBus().post(noChangeToast);
      }

   }

   public void updateBooks(RemoteBookShelf.Book[] books) {
      if (books == null) {
         return;
      }

      try {
         int length = books.length;
         ArrayList<BookReadRecord> changedRecords = new ArrayList<>();

         for (int i = 0; i < length; ++i) {
            // Each book is matched by id to a local record; books with no local record are
            // skipped.
            BookReadRecord record = this.bookReadRecordHelper.get(books[i].getId());
            RemoteBookShelf.Book book = books[i];
            if (record != null && book != null) {
               int chaptersCount = book.getChaptersCount();
               // isFat starts true and becomes false only below the threshold, the same rule as in
               // syncUpdates.
               boolean isFat = true;
               if (record.getUpdated().getTime() < book.getUpdated().getTime()) {
                  record.setUpdated(book.getUpdated());
                  record.setLast_chapter(book.getLastChapter());
                  record.setUnread(true);
                  record.set_le(book.is_le());
                  record.set_ss(book.is_ss());
                  record.set_mm(book.is_mm());
                  record.set_gg(book.is_gg());
                  record.set_ff(book.is_ff());
                  record.setSubscript(book.getSubscript());
                  record.setAdvertRead(book.isAdvertRead());
                  record.setChapterCount(chaptersCount);
                  record.setBuytype(book.getBuytype());
                  changedRecords.add(record);
                  // Only timestamp updates set hasChanges. A fat flip alone saves the record but
                  // leaves the toast at no change.
                  this.hasChanges = true;
               }

               if (record.isFeeding()) {
                  // The threshold setting is read again for each feeding record.
                  int feedChapterCount = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "feed_chapter_count", 50);
                  boolean feedFat = record.isFeedFat();
                  if (chaptersCount - record.getChapterCountAtFeed() < feedChapterCount) {
                     isFat = false;
                  }

                  if (feedFat != isFat) {
                     record.setFeedFat(isFat);
                     record.set_le(book.is_le());
                     record.set_ss(book.is_ss());
                     record.set_mm(book.is_mm());
                     record.set_gg(book.is_gg());
                     record.set_ff(book.is_ff());
                     record.setSubscript(book.getSubscript());
                     record.setAdvertRead(book.isAdvertRead());
                     changedRecords.add(record);
                  }
               }
            }
         }

         // Any exception in the loop skips this save, so nothing from the batch is written.
         this.bookReadRecordHelper.save(changedRecords);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void syncShelf(RemoteBookShelf shelf) {
      this.updateBooks(shelf.getBookShelfs());
      this.updateBooks(shelf.getFeedingBooks());
      // hasChanges covers both the shelf books and the feeding books of this sync.
      if (hasChanges) {
         BusHolder.getBus().post(new ZsRemoteToastEvent(this.context.getResources().getString(R
                 .string.refurbish_changed)));
      } else {
         BusHolder.getBus().post(new ZsRemoteToastEvent(this.context.getResources().getString(R
                 .string.refurbish_no_change)));
      }

      AppUtils.postBookSync(BusHolder.getBus());
      // Cleared after posting so the next sync starts from no changes.
      this.hasChanges = false;
   }
}

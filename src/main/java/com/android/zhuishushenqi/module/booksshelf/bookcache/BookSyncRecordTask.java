/*
 * Marks each uploaded book id as synced for one user and, when asked, attaches that user's account
 * info to the matching read records. It runs on TaskExecutor after a successful upload.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;

class BookSyncRecordTask implements Runnable {
   final String userId;
   final String[] bookIds;
   final boolean updateReadRecords;

   BookSyncRecordTask(String[] bookIds, String userId, boolean updateReadRecords) {
      this.bookIds = bookIds;
      this.userId = userId;
      this.updateReadRecords = updateReadRecords;
   }

   @Override
   public void run() {
      // Each id gets an updateOrCreate call with the SYNC_SUCCESS type id for this user.
      for (String bookId : this.bookIds) {
         BookSyncRecordHelper syncRecordHelper = BookSyncRecordHelper.getInstance();
         int typeId = BookSyncRecordHelper.getTypeId(BookSyncRecordHelper.BookModifyType.SYNC_SUCCESS);
         syncRecordHelper.updateOrCreate(this.userId, bookId, typeId);
      }

      // Read records are updated in one batch, after all sync rows are written.
      if (this.updateReadRecords) {
         BookReadRecordHelper readRecordHelper = BookReadRecordHelper.getInstance();
         readRecordHelper.batchAddAccountInfo(this.bookIds, this.userId);
      }

   }
}

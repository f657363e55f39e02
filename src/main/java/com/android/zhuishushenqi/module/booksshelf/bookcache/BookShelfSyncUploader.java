/*
 * Sends one shelf or feed change for a set of book ids to the server and, on an ok result, records
 * the sync locally off the calling thread. uploadBookChanges joins the ids with commas and picks
 * the http call from the modify type's ordinal. On success it queues a BookSyncRecordTask on
 * TaskExecutor with the same ids, the user id read before the request, and the updateReadRecords
 * flag.
 */
package com.android.zhuishushenqi.module.booksshelf.bookcache;

import android.text.TextUtils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.DBHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.android.zhuishushenqi.model.http.BookShelfHttpHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.SyncUploadResult;

public class BookShelfSyncUploader extends BaseComponent {
   BookShelfHttpHelper httpHelper;
   UserHelper userInfo;

   public BookShelfSyncUploader() {
      DBHelper.getInstance();
   }

   @Override
   protected void initialize() {
      getDefaultHelper();
      BookShelfHttpHelper shelfHttpHelper = new BookShelfHttpHelper();
      BookCacheHelper.setUploaderHttpHelper(this, shelfHttpHelper);
      UserHelper userHelper = new UserHelper();
      BookCacheHelper.setHolderListener(this, userHelper);
      new BookSyncRecordHelper();
   }

   public void uploadBookChanges(BookSyncRecordHelper.BookModifyType type, boolean updateReadRecords, String... bookIds) {
      String ids = TextUtils.join(",", bookIds);
      // Token and user id are read before the request goes out; httpHelper and userInfo must
      // already be set when this runs.
      String token = this.userInfo.getToken();
      String userId = this.userInfo.getUserId();
      int ordinal = type.ordinal();
      // 1: remove from shelf, 2: add to feed, 3: remove from feed, otherwise add to shelf
      (ordinal == 1 ? this.httpHelper.deleteFromShelf(token, ids)
            : ordinal == 2 ? this.httpHelper.addToFeed(token, ids)
            : ordinal == 3 ? this.httpHelper.deleteFromFeed(token, ids)
            : this.httpHelper.addToShelf(token, ids)).subscribe(new NormalSubscriber() {
         // Errors are dropped, so a failed upload writes no local sync record.
         @Override
         public void onError(NormalSubscriber.ErrorType errorType, String message) {
         }

         @Override
         public void onSuccess(Object o) {
            SyncUploadResult result = (SyncUploadResult) o;
            try {
               // A null or not-ok result also writes nothing locally.
               if (result != null && result.isOk()) {
                  TaskExecutor.getExecutor().execute(new BookSyncRecordTask(bookIds, userId, updateReadRecords));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }
}

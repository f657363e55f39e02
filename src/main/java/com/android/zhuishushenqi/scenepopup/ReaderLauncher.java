/*
 * Loads book info by id asynchronously and, on success, opens the reader for that book with source
 * page 20. When asked, it finishes the given activity whether the lookup succeeds or fails.
 * isActivityAlive is a standalone liveness check.
 */
package com.android.zhuishushenqi.scenepopup;

import android.app.Activity;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;

import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;

public final class ReaderLauncher {

   /**
    * True only for a non-null activity that is neither finishing nor destroyed.
    */
   public static boolean isActivityAlive(Activity activity) {
      return activity != null
         && !activity.isFinishing()
         && !activity.isDestroyed();
   }

   public static void openBook(final Activity activity, String bookId,
                               final boolean finishAfter) {
      DataCallback callback = new DataCallback() {
         @Override
         public void onGetDataSuccess(Object data) {
            // The callback is expected to deliver a BookInfo; any other type throws
            // ClassCastException here.
            BookInfo book = (BookInfo) data;
            ReaderOtherIntentParam.Builder builder = new ReaderOtherIntentParam.Builder();
            builder.fromSourcePage(20);
            ReaderOtherIntentParam intentParam = builder.build();
            // The activity is finished before the reader launch call, so the calling screen is
            // already closing as the reader starts.
            if (finishAfter) {
               activity.finish();
            }

            // Fully qualified because this class shares the simple name ReaderLauncher.
            new com.sollalix.zhuishushenqi.reader.ReaderLauncher(activity, intentParam).launch(book);
         }

         @Override
         public void onGetDataFail(HttpError error) {
            // On failure, no reader opens and nothing is reported here.
            if (finishAfter) {
               activity.finish();
            }
         }
      };
      BookRequests.loadBookInfo(bookId, callback);
   }

}

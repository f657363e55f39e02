/*
 * Toggles a book on or off the shelf when its button is tapped. A book with no shelf record is
 * added asynchronously: BookRequests.loadBookInfo fetches the full BookInfo, and only its success
 * callback writes the record, notifies sync and flips the button. A book already on the shelf is
 * removed at once and the button is set back. A click for which ClickThrottle.isWithin(2000L) is
 * true does only the tracking calls.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.throttle.ClickThrottle;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.zhuishushenqi.R;

@NBSInstrumented
class ShelfToggleListener implements View.OnClickListener {

   final AuthorBooksFragment fragment;
   final BookSummary book;
   final TextView shelfButton;

   ShelfToggleListener(AuthorBooksFragment fragment, BookSummary book, TextView shelfButton) {
      this.fragment = fragment;
      this.book = book;
      this.shelfButton = shelfButton;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      // A throttled click still makes the exit call, so the enter call above is matched.
      if(ClickThrottle.isWithin(2000L)) {
         SensorsDataAutoTrackHelper.trackViewOnClick(view);
         NBSActionInstrumentation.onClickEventExit();
      } else {
         final String bookId = this.book.getId();
         final String title = this.book.getTitle();
         boolean onShelf;
         // A non-null shelf record means this tap removes the book. A null record means it adds
         // the book.
         if(BookReadRecordHelper.getInstance().getOnShelf(bookId) != null) {
            onShelf = true;
         } else {
            onShelf = false;
         }

         if(!onShelf) {
            BookRequests.loadBookInfo(bookId, new DataCallback<BookInfo>() {

               @Override
               public void onGetDataFail(HttpError error) {
                  ToastUtil.showToast("添加失败");
               }

               @Override
               public void onGetDataSuccess(BookInfo info) {
                  // The response can arrive after the screen has closed. The record is written and
                  // the button updated only while the activity is alive and info is non-null;
                  // otherwise the result is dropped with no toast.
                  if(!fragment.activity.isFinishing() && !fragment.activity.isDestroyed() && info != null) {
                     BookReadRecordHelper.getInstance().create(info);
                     BookSyncRecordHelper.onBookAdded(fragment.activity, info.getId());
                     ToastUtil.showToast("添加成功");
                     fragment.updateShelfButton(shelfButton, true);
                  }

               }
            });
         } else {
            AuthorBooksFragment owner = this.fragment;
            Activity activity = owner.activity;
            // With a null id nothing is deleted and no toast appears, yet the button below is
            // still switched off.
            if(bookId != null) {
               BookReadRecordHelper.getInstance().delete(bookId);
               BookSyncRecordHelper.onBookRemoved(activity, bookId);
               ToastUtil.showToast(String.format(activity.getString(R.string.remove_book_event), new Object[]{title}));
            }

            this.fragment.updateShelfButton(this.shelfButton, false);
         }

         // In the add branch these calls run before the book info response arrives.
         SensorsDataAutoTrackHelper.trackViewOnClick(view);
         NBSActionInstrumentation.onClickEventExit();
      }
   }
}

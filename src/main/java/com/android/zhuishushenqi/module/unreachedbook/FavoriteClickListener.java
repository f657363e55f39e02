/*
 * Toggles a recommended book on or off the shelf from its button. A shelf lookup by id picks the
 * path: adding fetches the full book info asynchronously, then creates the shelf record, logs the
 * sync change and flips the button while the activity is still alive; removing deletes the record
 * and logs the sync change at once. A 2-second click throttle and analytics hooks wrap every
 * click.
 */
package com.android.zhuishushenqi.module.unreachedbook;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.unreachbook.OptRecommendBook;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.throttle.ClickThrottle;
import com.zhuishushenqi.R;

/** Add/remove from shelf on click. */
@NBSInstrumented
class FavoriteClickListener implements View.OnClickListener {

  final UnreachableBookInfoActivity activity;
  final OptRecommendBook.OptRecommendBookBean bean;
  final TextView view;

  FavoriteClickListener(
      UnreachableBookInfoActivity activity_,
      OptRecommendBook.OptRecommendBookBean bean_,
      TextView view_) {
    this.activity = activity_;
    this.bean = bean_;
    this.view = view_;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // Throttled taps still close the analytics bracket before returning, so enter and exit calls
    // stay paired.
    if (ClickThrottle.isWithin(2000L)) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
      return;
    }
    String bookId = this.bean.get_id();
    String title = this.bean.getTitle();
    // A non-null shelf record for the id means the book is already on the shelf.
    boolean isFav = BookReadRecordHelper.getInstance().getOnShelf(bookId) != null;
    if (!isFav) {
      BookRequests.loadBookInfo(bookId, new DataCallback() {
        @Override
        public void onGetDataSuccess(Object result) {
          BookInfo bi = (BookInfo) result;
          // The response can arrive after the screen is closing; these checks stop it from
          // touching a dead screen or creating a record from a null result.
          if (activity.getCurrentActivity().isFinishing() || activity
              .getCurrentActivity().isDestroyed()
              || bi == null) {
            return;
          }
          BookReadRecordHelper.getInstance().create(bi);
          BookSyncRecordHelper.onBookAdded(activity.getCurrentActivity(), bi.getId());
          ToastUtil.showToast("");
          activity.updateAddShelfButton(view, true);
        }

        @Override
        public void onGetDataFail(HttpError result) {
          // A failed fetch leaves the shelf and the button unchanged.
          ToastUtil.showToast("");
        }
      });
    } else {
      // Removal is synchronous, so the button flips right away instead of waiting for a callback.
      Activity current = activity.getCurrentActivity();
      if (bookId != null) {
        BookReadRecordHelper.getInstance().delete(bookId);
        BookSyncRecordHelper.onBookRemoved(current, bookId);
        // The removal message fills the string resource's format placeholder with the book title.
        ToastUtil.showToast(String.format(current.getString(R.string.remove_book_event), title));
      }
      activity.updateAddShelfButton(view, false);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}

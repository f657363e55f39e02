/*
 * Opens the book-info screen for one book in BookCityMoreBookAdapter when it is clicked, after
 * reporting the click through BookCityTracker with the adapter's page and channel names. When the
 * adapter has a page name, exposure extras go into the intent as well.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import app.util.AppUtils;

@NBSInstrumented
class BookItemClickListener implements View.OnClickListener {

  final BookCityBookBean book;
  final int position;
  final BookCityMoreBookAdapter adapter;
  BookItemClickListener(BookCityMoreBookAdapter adapter, BookCityBookBean book, int position) {
    this.adapter = adapter;
    this.book = book;
    this.position = position;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // A book without an id opens nothing and sends no book-click event, but the view click is
    // still tracked and the NBS exit still runs.
    if (!TextUtils.isEmpty(book.get_id())) {
      // The tracker gets the zero-based position; only the exposure extras get it plus one, so row
      // 0 is tracked as 0 but passed on as "1".
      BookCityTracker.trackBookClick(adapter.pageName, adapter.channelName, position,
          true, book);
      Intent intent = NewBookInfoActivity.createIntent(adapter.mContext, book.get_id());
      String pageName = adapter.pageName;
      String channelName = adapter.channelName;
      // With a null page name the screen still opens, just without exposure extras; a null channel
      // name does not stop them.
      if (pageName != null) {
        String sourcePath = AppUtils.concatThree(pageName, "$_$", channelName);
        // The position handed on is one-based
        BookExposureManager.getInstance().putExposureExtras(intent, "B1", "-1", sourcePath, "-1",
            String.valueOf(position + 1), "-1");
      }
      adapter.mContext.startActivity(intent);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}

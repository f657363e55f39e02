/*
 * Click handler for one book in the author's other-books list. It attaches exposure extras to a
 * detail-page intent, reports an exposure event, then starts the activity and records the click.
 * position is the zero-based list index and is reported one-based.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import app.util.AppUtils;
import analytics.ExposureReporter;

@NBSInstrumented
class AuthorOtherBookClickListener implements View.OnClickListener {

   final AuthorBooksFragment fragment;
   final BookSummary book;
   final int position;

   AuthorOtherBookClickListener(AuthorBooksFragment fragment, BookSummary book, int position) {
      this.fragment = fragment;
      this.book = book;
      this.position = position;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      Intent intent = NewBookInfoActivity.createIntent(this.fragment.getActivity(), this.book.getId());
      // The extras go into the intent before startActivity so the detail page receives them. The
      // label is the author name followed by $_$作者其他书, and position 0 is sent as "1".
      BookExposureManager.getInstance().putExposureExtras(intent, "274", "-1", AppUtils.appendTwoStrings(new StringBuilder(), this.fragment.bookAuthor, "$_$作者其他书"), "-1", String.valueOf(this.position + 1), "-1");
      // The last three arguments are the book's monthly and free flags and the negation of
      // isSerial. The rank is position + 1 as an int, matching the extras above.
      ExposureReporter.trackExposureWithFlags("书籍曝光", this.book.getId(), this.book.getTitle(), "详情页作者推书", this.position + 1, this.book.isAllowMonthly(), this.book.isAllowFree(), !this.book.isSerial());
      this.fragment.startActivity(intent);
      SearchClickSceneManager.getInstance().setHasClickItem(true);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
   }
}

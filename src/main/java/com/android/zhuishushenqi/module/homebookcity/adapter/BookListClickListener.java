/*
 * Opens the book-list detail page as a web page titled 书单详情 when a book list in
 * BookCityMoreCommunityItemAdapter is clicked.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookListBean;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import app.util.AppUtils;

@NBSInstrumented
class BookListClickListener implements View.OnClickListener {

  final BookListBean bookList;
  final BookCityMoreCommunityItemAdapter adapter;
  final String pathPrefix;

  BookListClickListener(BookCityMoreCommunityItemAdapter adapter,
      BookListBean bookList, String pathPrefix) {
    this.adapter = adapter;
    this.bookList = bookList;
    this.pathPrefix = pathPrefix;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The URL is the book-list detail base with the list id appended, followed by posCode B1 and
    // the path prefix as query parameters. For id "abc" and prefix "p" it ends in
    // "abc&posCode=B1&navigationPathPrefix=p". The prefix is appended as it is, without encoding.
    Intent intent = WebIntentFactory.createWebIntent(adapter.mContext, "书单详情",
        AppConstants.bookListDetailUrl + bookList.get_id()
            + "&posCode=B1&navigationPathPrefix=" + pathPrefix);
    AppUtils.startActivityTracked(adapter.mContext, intent, v);
  }
}

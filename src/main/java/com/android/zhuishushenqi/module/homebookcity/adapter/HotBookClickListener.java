/*
 * Opens the book-info screen for the book shown in a HotBookAdapter row when the row is clicked;
 * only the adapter's Context and the book's _id are used.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BooKStore;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import app.util.AppUtils;

@NBSInstrumented
class HotBookClickListener implements View.OnClickListener {

  final HotBookAdapter adapter;
  final BooKStore.BooksBean book;

  HotBookClickListener(HotBookAdapter adapter, BooKStore.BooksBean book) {
    this.adapter = adapter;
    this.book = book;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    Intent intent = NewBookInfoActivity.createIntent(adapter.mContext, book._id);
    // The launch goes through AppUtils.startActivityTracked with the clicked view rather than a
    // direct startActivity call.
    AppUtils.startActivityTracked(adapter.mContext, intent, v);
  }
}

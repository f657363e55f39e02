/*
 * Opens a book list when a row on the user's book list screen is tapped, and the owning adapter's
 * fragment tag picks the target. Drafts open the editing screen with the list id. Every other tab
 * opens the detail web page, whose address carries the id, the adapter's position code and its
 * navigation prefix. The adapter's fragment tag must be set before any click, because calling
 * equals on a null tag throws.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.booklist.activity.EditBookListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

@NBSInstrumented
class BookListItemClickListener implements View.OnClickListener {
   final MyBooKListDataModel.BookList bookList;
   final MyBookListAdapter adapterx;

   BookListItemClickListener(MyBookListAdapter adapter, MyBooKListDataModel.BookList bookList) {
      this.adapterx = adapter;
      this.bookList = bookList;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      Intent intent;
      // Drafts open in the editor, published lists open the detail web page
      if(this.adapterx.fragmentTag.equals("fragment_tag_draft")) {
         intent = new Intent(this.adapterx.context, EditBookListActivity.class);
         intent.putExtra("book_list_id", this.bookList.get_id());
         // The jump-from value 1 is passed to the editor as is.
         intent.putExtra("book_list_jump_from", 1);
         this.adapterx.context.startActivity(intent);
      } else {
         // The query is appended to the configured base URL after the id, so id abc gives base +
         // "abc&posCode=...". A null position code or prefix becomes the text null in the address.
         intent = WebIntentFactory.createWebIntent(this.adapterx.context, "书单详情", AppConstants.bookListDetailUrl + this.bookList.get_id() + "&posCode=" + this.adapterx.posCode + "&navigationPathPrefix=" + this.adapterx.navigationPathPrefix + "&pageFrom=社区");
         this.adapterx.context.startActivity(intent);
      }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
   }
}

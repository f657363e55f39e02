/*
 * Saves a book comment when the dialog's confirm button is tapped. It copies the trimmed comment,
 * the star rating and the current time into the chosen book. It then pushes the whole list to the
 * owning adapter and to the shared detail cache, hides the keyboard and closes the dialog.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.booklist.model.BookListDetailCache;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel;
import com.sollalix.zhuishushenqi.view.StarBar;

import java.util.Date;
import java.util.List;

@NBSInstrumented
class BookListCommentSubmitListener implements View.OnClickListener {
   final StarBar ratingBar;
   final BookListDetailModel.DataBean.BooksBean book;
   /**
    * The book list that replaces the adapter's items and the cached book list after the edit.
    */
   final List list;
   final AlertDialog dialog;
   final EditText commentInput;
   final BookListBookAdapter owner;

   BookListCommentSubmitListener(BookListBookAdapter bookListBookAdapter, BookListDetailModel.DataBean.BooksBean booksBean, EditText editText, StarBar starBar, List list, AlertDialog dialog2) {
      owner = bookListBookAdapter;
      book = booksBean;
      commentInput = editText;
      ratingBar = starBar;
      this.list = list;
      dialog = dialog2;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      book.setComment(commentInput.getText().toString().trim());
      // The int cast drops any fractional part, so a rating of 3.5 is stored as 3.
      book.setRecommendIndex((int)ratingBar.getRating());
      book.setCreated(new Date());
      // The adapter is refreshed first, then the cache receives the same list object.
      owner.setItems(list);
      BookListDetailCache.getInstance().setBooks(list);
      BookCityTracker.hideSoftKeyboard(owner.activity, commentInput);
      dialog.dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
   }
}

/*
 * Closes the reply dialog on confirm. It hides the soft keyboard for the reply input through the
 * owning adapter's activity, then dismisses the dialog. As in the other listeners, the body sits
 * between the two analytics agents' enter and exit calls, which must stay paired.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ReplyConfirmListener implements View.OnClickListener {
   final BookListBookAdapter owner;
   final EditText input;
   final AlertDialog dialog;

   ReplyConfirmListener(BookListBookAdapter bookListBookAdapter, EditText editText, AlertDialog dialog2) {
      owner = bookListBookAdapter;
      input = editText;
      dialog = dialog2;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      // The keyboard is hidden before the dismiss, while the input is still attached to the
      // dialog's window.
      BookCityTracker.hideSoftKeyboard(owner.activity, input);
      dialog.dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
   }
}

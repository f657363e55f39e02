/*
 * Handles the publish button in the book help dialog. It hides the soft keyboard if an input
 * method is active, then closes the dialog. It reads the title and the trimmed description from
 * the activity's fields and starts the activity's inner PublishBookHelpTask with them and the
 * bookId fixed at construction. The NBS enter and exit calls bracket the whole handler.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import app.util.AppUtils;

@NBSInstrumented
class AddBookPublishClickListener
  implements View.OnClickListener
{
  final AddBookHelpActivity activity;
  final Dialog dialog;
  final String bookId;
  
  AddBookPublishClickListener(AddBookHelpActivity activity, Dialog dialog, String bookId)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.bookId = bookId;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
    // The keyboard is hidden through the description field's window token, because that is the
    // field being edited before publishing.
    if (activity.inputMethodManager.isActive()) {
      activity.inputMethodManager.hideSoftInputFromWindow(activity.descEdit.getWindowToken(), 0);
    }
    dialog.dismiss();
    String title = AppUtils.getTrimmedText(activity.titleEdit);
    // A description of only spaces is passed on as an empty string.
    String content = activity.descEdit.getText().toString().trim();
    // The argument order bookId, title, content is what PublishBookHelpTask receives.
    activity.new PublishBookHelpTask(activity, R.string.post_publish_loading).start(new String[] { bookId, title, content });
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
  }
}

/*
 * Handles the publish button for a game post. It closes the dialog, takes the game id from the
 * activity's launch intent and the text from contentEdit, and starts the activity's
 * PublishGamePostTask with bookId, gameId and content in that order. Unlike the book variant, it
 * does not hide the keyboard.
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
class AddGamePublishClickListener
  implements View.OnClickListener
{
  final AddGamePostActivity activity;
  final Dialog dialog;
  final String bookId;
  
  AddGamePublishClickListener(AddGamePostActivity activity, Dialog dialog, String bookId)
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
    dialog.dismiss();
    // getStringExtra returns null when the intent has no "post_game_id" extra, and that null is
    // passed to the task unchanged.
    String gameId = activity.getIntent().getStringExtra("post_game_id");
    String content = AppUtils.getTrimmedText(activity.contentEdit);
    activity.new PublishGamePostTask(activity, R.string.post_publish_loading).start(new String[] { bookId, gameId, content });
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
  }
}

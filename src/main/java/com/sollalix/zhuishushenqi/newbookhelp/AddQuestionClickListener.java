/*
 * Handles a tap on the ask-question control. Signed-in users go to the question-writing screen,
 * and others go to login. The activity's source position id and path are copied into the intent,
 * so the new screen receives the same origin values as the detail screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class AddQuestionClickListener
  implements View.OnClickListener
{
  final NewBookHelpQuestionDetailActivity activity;

  AddQuestionClickListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);    if (AppHelper.hasAccount()) {
      Intent intent = new Intent(this.activity, AddQuestionActivity.class);
      // Both values are read when the tap happens, not when the listener is built; a null value is
      // passed on as a null extra.
      String sourcePositionId = this.activity.sourcePositionId;
      String sourcePath = this.activity.sourcePath;
      intent.putExtra("extra_post_source_position_id", sourcePositionId);
      intent.putExtra("extra_post_source_direct_path", sourcePath);
      this.activity.startActivity(intent);
      int i = AppConstants.flag;
    } else {
      this.activity.startActivity(ZssqLoginActivity.createIntent(this.activity));
    }SensorsDataAutoTrackHelper.trackViewOnClick(v);NBSActionInstrumentation.onClickEventExit();
  }
}

/*
 * Handles a tap on the add-answer control of a question detail screen. A signed-in user goes to
 * the answer-writing screen with the question id, and anyone else goes to the login screen. The
 * listener keeps no state of its own. It reads questionId, bestAnswerContent and bestAnswerId from
 * the activity at the moment of the tap, so it passes whatever the activity has loaded by then.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class AddAnswerClickListener
  implements View.OnClickListener
{
  final NewBookHelpQuestionDetailActivity activity;

  AddAnswerClickListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The account check picks the branch; with no account only the login screen opens, and the tap
    // is still tracked at the end either way.
    NBSActionInstrumentation.onClickEventEnter(v, this);    if (AppHelper.hasAccount()) {
      Intent intent = new Intent(this.activity, AddAnswerActivity.class);
      intent.putExtra("questionId", this.activity.questionId);
      // The content and the id must both be non-empty; if either is null or empty, neither extra
      // is sent, so the next screen never receives only half of an existing answer.
      if ((!TextUtils.isEmpty(this.activity.bestAnswerContent)) && (!TextUtils.isEmpty(this.activity.bestAnswerId))) {
        intent.putExtra("myAnswer", this.activity.bestAnswerContent);
        intent.putExtra("myAnswerId", this.activity.bestAnswerId);
        int i = AppConstants.flag;
      }
      this.activity.startActivity(intent);
      int j = AppConstants.flag;
    } else {
      this.activity.startActivity(ZssqLoginActivity.createIntent(this.activity));
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);NBSActionInstrumentation.onClickEventExit();
  }
}

/*
 * Click handler for a question's author: opens that author's personal page and carries the detail
 * screen's sourcePositionId under extra_post_source_position_id.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;

@NBSInstrumented
class AuthorClickListener2 implements View.OnClickListener {
   final NewBookHelpQuestionDetailActivity activity;
   final QuestionDetailBean.QuestionBean.AuthorBean author;
   AuthorClickListener2(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean.AuthorBean author) {
      this.activity = activity;
      this.author = author;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      // The NBS enter and exit calls bracket the whole handler, so the exit call must stay last.
      // The Sensors click event is recorded only after the new activity has been started.
      NBSActionInstrumentation.onClickEventEnter(v, this);
      Intent intent = PersonalMesActivity.createIntent(this.activity, this.author.get_id());
      intent.putExtra("extra_post_source_position_id", this.activity.sourcePositionId);
      this.activity.startActivity(intent);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
   }
}

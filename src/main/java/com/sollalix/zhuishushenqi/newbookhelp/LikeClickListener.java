/*
 * Follow toggle for a question. It reads attentionView's checked state to choose between follow
 * and unfollow. It then updates the shown count at once, starts the matching network task and
 * reports the follow action.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener {
   final NewBookHelpQuestionDetailActivity activity;
   final QuestionDetailBean.QuestionBean question;
   LikeClickListener(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean question) {
      this.activity = activity;
      this.question = question;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      // Without an account the box is forced back to unchecked and a log-in toast appears. The
      // count and the network are left untouched.
      if (!AppHelper.hasAccount()) {
         activity.attentionView.setChecked(false);
         ToastUtil.showToast(activity,"请先登录哦～～", Toast.LENGTH_SHORT);
      } else if (activity.attentionView.isChecked()) {
         activity.attentionView.setChecked(true);
         // The count changes before the request result is known: for example, 10 becomes 11 on
         // follow and returns to 10 on unfollow. Each task receives the question id first and the
         // account token second. The report sends "1" for follow and "0" for unfollow.
         NewBookHelpQuestionDetailActivity.updateFollowCount(activity,++this.activity.followCount);
         this.activity.new AttentionTask(null).start(new String[]{question.getId(), AppHelper.getAccount().getToken()});
         CommunityHelper.reportQuestionFollow(this.activity.questionId, "1");
      } else {
         activity.attentionView.setChecked(false);
         NewBookHelpQuestionDetailActivity.updateFollowCount(activity,--this.activity.followCount);
         this.activity.new CancelAttentionTask(null).start(new String[]{question.getId(), AppHelper.getAccount().getToken()});
         CommunityHelper.reportQuestionFollow(this.activity.questionId, "0");
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
   }
}

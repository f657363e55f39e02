/*
 * Follow toggle on a question row. It updates the checkbox and the follower-count label straight
 * away, then starts a follow or unfollow task on the owning BookHelpQuestionItem with the question
 * id and the account token. A guest gets the box reset and a login toast, and no task is started.
 * The label is set before the task starts, so it shows the expected count without waiting for a
 * reply.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class FollowQuestionClickListener implements View.OnClickListener {
  final BookHelpQuestionItem owner;
  final CheckBox checkBox;
  final TextView countView;
  final NewBookHelpQuestionBean.QuestionsBean question;

  FollowQuestionClickListener(BookHelpQuestionItem owner, CheckBox checkBox, TextView countView, NewBookHelpQuestionBean.QuestionsBean question) {
    this.owner = owner;
    this.checkBox = checkBox;
    this.countView = countView;
    this.question = question;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // A CheckBox flips its own state before onClick runs, so isChecked is the state the user just
    // chose. A guest's flip is undone here.
    if (!AppHelper.hasAccount()) {
      checkBox.setChecked(false);
      ToastUtil.showToast(owner.context, "请先登录哦～～", Toast.LENGTH_SHORT);
    } else if (checkBox.isChecked()) {
      checkBox.setChecked(true);
      TextView textView2 = countView;
      int followCount = question.getFollowCount();
      // The label comes from the bean's stored count, not from the text on screen: a stored count
      // of 41 shows 42 after a follow and 40 after an unfollow.
      String countText = SystemUtils.AppUtils.formatWanShort(followCount + 1);
      textView2.setText(String.format("%s 人关注问题", new Object[] { countText }));
      // The task arguments are the question id, then the account token, in that order.
      owner.new AttentionTask(question, owner.context).start(new String[] { question.getId(), AppHelper.getAccount().getToken() });
    } else {
      checkBox.setChecked(false);
      TextView textView2 = countView;
      int followCount = question.getFollowCount();
      String countText = SystemUtils.AppUtils.formatWanShort(followCount - 1);
      textView2.setText(String.format("%s 人关注问题", new Object[] { countText }));
      owner.new CancelAttentionTask(question, owner.context).start(new String[] { question.getId(), AppHelper.getAccount().getToken() });
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}

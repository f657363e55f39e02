/*
 * Shapes a notification about a new answer to a bookaid question. The main text joins the
 * answerer's nickname and the answer content, and the sub text is the title of the user's own
 * question. The Intent opens the answer detail screen for that answer.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.zhuishushenqi.R;

public class FollowQuestionAnswerBinder extends NotifBinder
{
  public static final String LABEL = "bookaid_question_answer_follow";

  public FollowQuestionAnswerBinder(NotificationItem item)
  {
    super(item);
  }

  protected int getIconRes()
  {
    return R.drawable.ic_notif_post;
  }

  public Intent getIntent(Context context)
  {
    Intent intent = new Intent(context, ZssqBookHelpAnswerDetailActivity.class);
    intent.putExtra("answerId", getItem().getBookAidAnswer().get_id());
    return intent;
  }

  public String getLabel()
  {
    return "bookaid_question_answer_follow";
  }

  public String getMainText()
  {
    // A null anywhere from item through nickname or answer content returns "". Otherwise "Sun" and
    // "see chapter 3" give "Sun：see chapter 3".
    if ((getItem() == null) || (getItem().getTrigger() == null) || (getItem().getTrigger().getNickname() == null) || (getItem().getBookAidAnswer() == null) || (getItem().getBookAidAnswer().getContent() == null))
      return "";
    return String.format("%s：%s", new Object[] { getItem().getTrigger().getNickname(), getItem().getBookAidAnswer().getContent() });
  }

  public String getSubText()
  {
    // Returns "" when the item or the user's question is missing.
    if ((getItem() == null) || (getItem().getMyBookAidQuestion() == null))
      return "";
    return getItem().getMyBookAidQuestion().getTitle();
  }
}

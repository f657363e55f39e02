/*
 * Describes a bookaid answer-upvote notification. The main text is the trigger's nickname followed
 * by a fixed upvote phrase, and the sub text is the content of the user's own answer. The Intent
 * opens the answer detail screen keyed by that answer's id.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.zhuishushenqi.R;

public class AnswerUpvoteBinder extends NotifBinder
{
  public static final String LABEL = "bookaid_answer_upvote";

  public AnswerUpvoteBinder(NotificationItem item)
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
    intent.putExtra("answerId", getItem().getMyBookAidAnswer().get_id());
    return intent;
  }

  public String getLabel()
  {
    return "bookaid_answer_upvote";
  }

  public String getMainText()
  {
    // The trigger is read with no null checks, so the item and its trigger must be set before this
    // is called.
    return getItem().getTrigger().getNickname() + " 点赞了你的回答";
  }

  public String getSubText()
  {
    return getItem().getMyBookAidAnswer().getContent();
  }
}

/*
 * Builds the display pieces of a bookaid answer-comment notification from the NotificationItem
 * held by the NotifBinder base. It supplies the icon and label, a main text that joins the
 * commenter's nickname with the comment body, and a sub text from the user's own answer. Its
 * Intent leads to the answer detail screen.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

public class AnswerCommentBinder extends NotifBinder
{
  public static final String LABEL = "bookaid_answer_comment";

  public AnswerCommentBinder(NotificationItem notificationItem)
  {
    super(notificationItem);
  }

  protected int getIconRes()
  {
    return R.drawable.ic_notif_post;
  }

  public Intent getIntent(Context context)
  {
    Intent intent = new Intent(context, ZssqBookHelpAnswerDetailActivity.class);
    intent.putExtra("answerId", getItem().getMyBookAidAnswer().get_id());
    // Besides the answer id under "answerId", the Intent carries a fresh event id from
    // AppHelper.buildEventId() under "eventId".
    intent.putExtra("eventId", AppHelper.buildEventId());
    return intent;
  }

  public String getLabel()
  {
    return "bookaid_answer_comment";
  }

  public String getMainText()
  {
    // A null anywhere along item, trigger, nickname, comment or comment content gives an empty
    // string rather than a partial line.
    if ((getItem() == null) || (getItem().getTrigger() == null) || (getItem().getTrigger().getNickname() == null) || (getItem().getBookAidComment() == null) || (getItem().getBookAidComment().getContent() == null))
      return "";
    // For example, nickname "Li" and content "nice" give "Li：nice", joined by a full-width colon.
    return String.format("%s：%s", new Object[] { getItem().getTrigger().getNickname(), getItem().getBookAidComment().getContent() });
  }

  public String getSubText()
  {
    return getItem().getMyBookAidAnswer().getContent();
  }
}

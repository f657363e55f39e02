/*
 * Shapes a bookaid comment-like notification. The main text is the liker's nickname plus a fixed
 * phrase, and the sub text is the user's own comment. The Intent opens the answer detail screen
 * using the id of the answer the comment belongs to.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.zhuishushenqi.R;

public class BookHelpCommentLikeBinder extends NotifBinder
{
  public static final String LABEL = "bookaid_comment_like";

  public BookHelpCommentLikeBinder(NotificationItem notificationItem)
  {
    super(notificationItem);
  }

  protected int getIconRes()
  {
    return R.drawable.ic_notif_comment;
  }

  public Intent getIntent(Context context)
  {
    Intent intent = new Intent(context, ZssqBookHelpAnswerDetailActivity.class);
    intent.putExtra("answerId", getItem().getBookAidAnswer().get_id());
    return intent;
  }

  public String getLabel()
  {
    return "bookaid_comment_like";
  }

  public String getMainText()
  {
    // Any exception while reaching the nickname, such as a missing item or trigger, falls through
    // to the phrase alone without a name.
    try
    {
      String mainText = getItem().getTrigger().getNickname();
      mainText = mainText + " 同感了你的评论";
      return mainText;
    }
    catch (Exception e)
    {
    }
    return "同感了你的评论";
  }

  public String getSubText()
  {
    return getItem().getMyBookAidComment().getContent();
  }
}

package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.zhuishushenqi.R;

/**
 * Notification for a reply to the user's comment. It opens the related answer's detail page.
 */
public class BookHelpCommentReplyBinder extends NotifBinder
{
  public static final String LABEL = "bookaid_comment_reply";

  public BookHelpCommentReplyBinder(NotificationItem paramNotificationItem)
  {
    super(paramNotificationItem);
  }

  protected int getIconRes()
  {
    return R.drawable.ic_notif_post;
  }

  public Intent getIntent(Context paramContext)
  {
    Intent localIntent = new Intent(paramContext, ZssqBookHelpAnswerDetailActivity.class);
    localIntent.putExtra("answerId", getItem().getBookAidAnswer().get_id());
    // Besides the answer id, the replier info built by the item is passed under
    // KEY_POST_REPLIER_INFO.
    localIntent.putExtra("KEY_POST_REPLIER_INFO", getItem().buildRepliedInfoForCommentReply());
    return localIntent;
  }

  public String getLabel()
  {
    return "bookaid_comment_reply";
  }

  public String getMainText()
  {
    NotificationItem localNotificationItem = getItem();
    // The main text is empty unless the item, trigger, nickname, comment and comment content are
    // all present.
    if ((localNotificationItem == null) || (localNotificationItem.getTrigger() == null) || (localNotificationItem.getTrigger().getNickname() == null) || (localNotificationItem.getBookAidComment() == null) || (localNotificationItem.getBookAidComment().getContent() == null))
      return "";
    // E.g. "Ann" and "me too" give "Ann：me too", with a full-width colon.
    return localNotificationItem.getTrigger().getNickname() + "：" + localNotificationItem.getBookAidComment().getContent();
  }

  public String getSubText()
  {
    // The sub text is the user's own comment, the one that was replied to.
    return getItem().getMyBookAidComment().getContent();
  }
}

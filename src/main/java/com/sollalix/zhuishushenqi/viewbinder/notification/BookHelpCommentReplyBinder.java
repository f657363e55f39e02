/*
 * Shapes a bookaid comment-reply notification. The main text joins the replier's nickname and
 * their reply, and the sub text is the user's own comment that was replied to. Besides the answer
 * id, the Intent carries the replier info that the item builds, under "KEY_POST_REPLIER_INFO".
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.zhuishushenqi.R;

public class BookHelpCommentReplyBinder extends NotifBinder
{
  public static final String LABEL = "bookaid_comment_reply";

  public BookHelpCommentReplyBinder(NotificationItem notificationItem)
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
    intent.putExtra("answerId", getItem().getBookAidAnswer().get_id());
    intent.putExtra("KEY_POST_REPLIER_INFO", getItem().buildRepliedInfoForCommentReply());
    return intent;
  }

  public String getLabel()
  {
    return "bookaid_comment_reply";
  }

  public String getMainText()
  {
    NotificationItem notificationItem = getItem();
    // The item is read once into a local. A null item, trigger, nickname, reply comment or content
    // returns "", and otherwise nickname "Wang" with reply "agreed" gives "Wang：agreed".
    if ((notificationItem == null) || (notificationItem.getTrigger() == null) || (notificationItem.getTrigger().getNickname() == null) || (notificationItem.getBookAidComment() == null) || (notificationItem.getBookAidComment().getContent() == null))
      return "";
    return notificationItem.getTrigger().getNickname() + "：" + notificationItem.getBookAidComment().getContent();
  }

  public String getSubText()
  {
    return getItem().getMyBookAidComment().getContent();
  }
}

/*
 * Shapes a follow notification whose main text is the follower's nickname followed by the item's
 * header, with an empty sub text. Tapping works differently: getIntent starts the profile screen
 * itself and returns null.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.model.User;
import com.zhuishushenqi.R;

public class FollowBinder extends NotifBinder
{
  public static final String LABEL = "follow";

  public FollowBinder(NotificationItem item)
  {
    super(item);
  }

  protected int getIconRes()
  {
    return R.drawable.ic_notif_comment;
  }

  // Opens the follower's profile directly; no intent is handed back to the caller.
  public Intent getIntent(Context context)
  {
    // The profile id is taken from the item's jumpTo field. The nickname set below is not passed
    // on, since only user.getId() reaches PersonalMesActivity.createIntent.
    User user = new User();
    if (getItem() != null)
      user.setId(getItem().getJumpTo());
    if (getItem().getTrigger() != null)
      user.setNickname(getItem().getTrigger().getNickname());
    context.startActivity(PersonalMesActivity.createIntent(context, user.getId()));
    return null;
  }

  public String getLabel()
  {
    return "follow";
  }

  public String getMainText()
  {
    if ((getItem() == null) || (getItem().getTrigger() == null))
      return "";
    // A null item or trigger gives "". Otherwise nickname N and header H give "N H", joined by one
    // space.
    return getItem().getTrigger().getNickname() + " " + getItem().getHeader();
  }

  public String getSubText()
  {
    return "";
  }
}

/*
 * Renders a bookaid reward notification with the official avatar as its image, the item's title as
 * main text and the rewarded answer's content as sub text. Tapping leads to ActiveUserActivity
 * with no extras. The icon and the sub text depend on the same answer content, so an item without
 * it gets a transparent icon and an empty sub line together.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.ui.ActiveUserActivity;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookHelpBookRewardBinder extends NotifBinder
{
  public static final String LABEL = "bookaid_reward";

  public BookHelpBookRewardBinder(NotificationItem item)
  {
    super(item);
  }

  public void fillImageView(SmartImageView imageView)
  {
    // The picture comes from the bundled official_avatar drawable, rounded by
    // ToastUtil.toRoundBitmap; nothing in the item affects it.
    imageView.setImageBitmap(ToastUtil.toRoundBitmap(NBSBitmapFactoryInstrumentation.decodeResource(imageView.getResources(), R.drawable.official_avatar)));
  }

  protected int getIconRes()
  {
    // Defaults to the transparent drawable and switches to ic_notif_post only when the item, its
    // answer and the answer content are all non-null.
    int i = R.drawable.transparent;
    if ((getItem() != null) && (getItem().getBookAidAnswer() != null) && (getItem().getBookAidAnswer().getContent() != null))
      i = R.drawable.ic_notif_post;
    return i;
  }

  public Intent getIntent(Context context)
  {
    return new Intent(context, ActiveUserActivity.class);
  }

  public String getLabel()
  {
    return "bookaid_reward";
  }

  public String getMainText()
  {
    // A null item or title gives "" so the view never receives null.
    if ((getItem() == null) || (getItem().getTitle() == null))
      return "";
    return getItem().getTitle();
  }

  public String getSubText()
  {
    if ((getItem() == null) || (getItem().getBookAidAnswer() == null) || (getItem().getBookAidAnswer().getContent() == null))
      return "";
    return getItem().getBookAidAnswer().getContent();
  }
}

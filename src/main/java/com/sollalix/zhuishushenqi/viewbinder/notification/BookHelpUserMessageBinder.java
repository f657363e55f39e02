/*
 * Presents a "user_message" notification as a plain text entry. It shows the official avatar
 * image, a transparent icon, the item's title as main text and an always-empty sub text. getIntent
 * returns null, so the entry has no target screen.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookHelpUserMessageBinder extends NotifBinder
{
  public static final String LABEL = "user_message";

  public BookHelpUserMessageBinder(NotificationItem item)
  {
    super(item);
  }

  public void fillImageView(SmartImageView imageView)
  {
    imageView.setImageBitmap(ToastUtil.toRoundBitmap(NBSBitmapFactoryInstrumentation.decodeResource(imageView.getResources(), R.drawable.official_avatar)));
  }

  protected int getIconRes()
  {
    return R.drawable.transparent;
  }

  public Intent getIntent(Context context)
  {
    return null;
  }

  public String getLabel()
  {
    return "user_message";
  }

  public String getMainText()
  {
    // A null item or title yields "" instead of null.
    if ((getItem() == null) || (getItem().getTitle() == null))
      return "";
    return getItem().getTitle();
  }

  public String getSubText()
  {
    return "";
  }
}

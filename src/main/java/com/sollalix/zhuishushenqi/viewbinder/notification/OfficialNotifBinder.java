/*
 * Abstract base for notifications shown as coming from the official account. It fixes the image to
 * the rounded official_avatar drawable and returns no Intent, leaving icon, label and texts to
 * subclasses.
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
public abstract class OfficialNotifBinder extends NotifBinder
{
  public OfficialNotifBinder(NotificationItem item)
  {
    super(item);
  }

  public void fillImageView(SmartImageView imageView)
  {
    imageView.setImageBitmap(ToastUtil.toRoundBitmap(NBSBitmapFactoryInstrumentation.decodeResource(imageView.getResources(), R.drawable.official_avatar)));
  }

  /**
   * With null here, a subclass has no screen to open unless it overrides this method.
   */
  public Intent getIntent(Context context)
  {
    return null;
  }
}

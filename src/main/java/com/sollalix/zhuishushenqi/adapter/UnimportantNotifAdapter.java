/*
 * Notification list for the unimportant type, whose last-read time is kept as a stored preference
 * string.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.ui.NotifFragment;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class UnimportantNotifAdapter extends NotifAdapter
{
  public UnimportantNotifAdapter(LayoutInflater inflater)
  {
    super(inflater, NotifFragment.Type.UNIMPORTANT);
  }

  @Override
  protected String getLastReadTime()
  {
    Context localContext = getContext();
    // When nothing is saved yet, the first read stores "0", so later reads find a value.
    String readTime = ToastUtil.getString(localContext, "pref_new_unimp_notif_time", null);
    if (readTime == null)
    {
      readTime = "0";
      ToastUtil.putString(localContext, "pref_new_unimp_notif_time", readTime);
    }
    return readTime;
  }
}

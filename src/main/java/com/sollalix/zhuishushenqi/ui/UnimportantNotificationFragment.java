/*
 * Notification fragment that gives NotifFragment an UnimportantNotifAdapter and the UNIMPORTANT
 * type through its two overrides.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.adapter.NotifAdapter;
import com.sollalix.zhuishushenqi.adapter.UnimportantNotifAdapter;

public class UnimportantNotificationFragment extends NotifFragment
{
  @Override
  protected NotifAdapter createAdapter()
  {
    // Uses the hosting activity's inflater, so the fragment must be attached when this is called.
    return new UnimportantNotifAdapter(getActivity().getLayoutInflater());
  }

  @Override
  protected NotifFragment.Type getType()
  {
    return NotifFragment.Type.UNIMPORTANT;
  }
}

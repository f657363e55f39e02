/*
 * Packages a share callback with channel info so that running it, on whatever thread it is posted
 * to, passes that info to onChannelInfo.
 */
package com.sollalix.zhuishushenqi.cps;

import com.sollalix.zhuishushenqi.model.CpsChannelInfo;

class CpsCallbackRunnable
  implements Runnable
{
  final ChannelHelper.ShareTask callback;
  final CpsChannelInfo channelInfo;

  CpsCallbackRunnable(ChannelHelper.ShareTask callback, CpsChannelInfo channelInfo)
  {
    this.callback = callback;
    this.channelInfo = channelInfo;
  }

  @Override
  public void run()
  {
    this.callback.onChannelInfo(this.channelInfo);
  }
}

/*
 * Defers a share completion: running it calls the held callback's onComplete and nothing more.
 */
package com.sollalix.zhuishushenqi.cps;

class CpsCompleteRunnable
  implements Runnable
{
  final ChannelHelper.ShareTask callback;

  CpsCompleteRunnable(ChannelHelper.ShareTask callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.onComplete();
  }
}

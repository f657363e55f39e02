/*
 * Calls HttpCacheHelper.getInstance() when run; the constructor ignores its SplashActivity
 * argument.
 */
package com.sollalix.zhuishushenqi.ui;

import com.android.zhuishushenqi.base.HttpCacheHelper;

class SplashPreloadTask
  implements Runnable
{
  SplashPreloadTask(SplashActivity activity)
  {
  }

  @Override
  public void run()
  {
    HttpCacheHelper.getInstance();
  }
}

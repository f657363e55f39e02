/*
 * Computes the total cache size on whatever thread runs it: the comic reader's disk cache size
 * plus the size of the chapter directory under the app root, passed as one Long to onSuccess.
 */
package com.sollalix.zhuishushenqi.ui;

import com.zenririo.comicsreader.config.app.ComicsReaderConfig;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ResultCallback;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.io.File;

class CacheSizeTask
  implements Runnable
{
  final ResultCallback callback;

  CacheSizeTask(SettingsActivity activity, ResultCallback resultCallback)
  {
    this.callback = resultCallback;
  }

  @Override
  public void run()
  {
    try
    {
      File chapterDir = new File(AppConstants.appRoot, "/MineNoShenQiShiYuan/Chapter");
      long totalSize = ComicsReaderConfig.getDiskCacheSize();
      long chapterSize = AppHelper.getDirectorySize(chapterDir);
      totalSize += chapterSize;
      this.callback.onSuccess(Long.valueOf(totalSize));
      return;
    }
    catch (Exception e)
    {
      ResultCallback resultCallback = this.callback;
      Long zeroSize = Long.valueOf(0L);
      resultCallback.onError(zeroSize);
    }
  }
}

/*
 * Handles the reply to a chapter refresh request: on success it ignores the result and posts a
 * DownloadRefreshTask for the download activity onto its UI thread, and on error it shows a toast.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ChapterRefreshCallback
  implements ResultCallback
{
  final CartoonReaderDownLoadActivity activity;
  
  ChapterRefreshCallback(CartoonReaderDownLoadActivity downloadActivity)
  {
    this.activity = downloadActivity;
  }
  
  @Override
  public void onError(Object result)
  {
    ToastUtil.showToast(this.activity, "获取内容失败");
  }
  
  @Override
  public void onSuccess(Object result)
  {
    CartoonReaderDownLoadActivity downloadActivity = this.activity;
    downloadActivity.runOnUiThread(new DownloadRefreshTask(downloadActivity));
  }
}

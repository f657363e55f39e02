/*
 * Handles the reply to a batch chapter request for one book. On error it shows a toast. On an ok
 * reply with a non-empty chapter list, it saves those chapters through CartoonDownloadManager
 * under bookId and then posts a DownloadRefreshTask onto the activity's UI thread.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

class BatchChapterCallback
  implements ResultCallback
{
  final CartoonReaderDownLoadActivity activity;
  final String bookId;
  
  BatchChapterCallback(CartoonReaderDownLoadActivity downloadActivity, String id)
  {
    this.activity = downloadActivity;
    this.bookId = id;
  }
  
  @Override
  public void onError(Object result)
  {
    ToastUtil.showToast(this.activity, "获取内容失败");
  }
  
  @Override
  public void onSuccess(Object result)
  {
    BatchPayResponse response = (BatchPayResponse)result;
    // A failed reply, a null chapter list or an empty one saves nothing and posts no refresh.
    if ((response.isOk()) && (response.getChapters() != null))
    {
      List<BatchPayResponse.ChaptersBean> chapters = response.getChapters();
      if (chapters.size() > 0)
      {
        CartoonDownloadManager.getInstance().saveBatchChapters(chapters, this.bookId);
        CartoonReaderDownLoadActivity downloadActivity = this.activity;
        downloadActivity.runOnUiThread(new DownloadRefreshTask(downloadActivity));
      }
    }
  }
}

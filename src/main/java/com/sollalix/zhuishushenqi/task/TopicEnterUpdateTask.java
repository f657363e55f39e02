/*
 * Fetches the current topic count for one book and, when the response is ok, stores that count in
 * the book's topic-enter record. Nothing is handed on to the post-execute step.
 */
package com.sollalix.zhuishushenqi.task;

import com.android.zhuishushenqi.model.db.dbhelper.BookTopicEnterRecordHelper;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.TopicCount;

import java.io.IOException;

public class TopicEnterUpdateTask extends ApiAsyncTask
{
  private String bookId;

  /**
   * Execution parameters are ignored; the book id always comes from here.
   */
  public TopicEnterUpdateTask(String bookId)
  {
    this.bookId = bookId;
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    try
    {
      TopicCount count = ApiServiceHolder.getInstance().getApiService().getTopicCount(this.bookId);
      if (count.isOk())
        BookTopicEnterRecordHelper.getInstance().updateCount(this.bookId, count.getCount());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
}

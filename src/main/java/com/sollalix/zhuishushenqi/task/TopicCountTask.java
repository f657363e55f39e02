/*
 * Fetches the topic count for the first id given at execution and passes it to the subclass only
 * when a response arrived and reports ok.
 */
package com.sollalix.zhuishushenqi.task;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.TopicCount;

public abstract class TopicCountTask extends ApiAsyncTask
{
  protected abstract void onTopicCountLoaded(TopicCount topicCount);

  @Override
  protected Object doInBackground(Object[] params)
  {
    // The params must really be a String array with at least one element; start with String
    // arguments supplies one.
    String[] ids = (String[])params;
    TopicCount topicCount = null;
    try
    {
      topicCount = ApiServiceHolder.getInstance().getApiService().getTopicCount(ids[0]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return topicCount;
  }

  @Override
  protected void onPostExecute(Object result)
  {
    result = (TopicCount)result;
    // The base class still sees the result, so its token check runs before the ok test.
    super.onPostExecute(result);
    if ((result != null) && (((TopicCount)result).isOk()))
      onTopicCountLoaded((TopicCount)result);
  }
}

package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

/**
 * Selects the hottest tab in BookPostFragment's header. It styles its own label red at 16sp and
 * not clickable, and resets the newest and default labels to gray at 14sp and clickable. It then
 * sets the fragment's sort key to "comment-count". If a first-page task exists, it cancels it and
 * calls scrollToTop.
 */
@NBSInstrumented
class HotestTabClickListener
  implements View.OnClickListener
{
  final BookPostFragment host;
  
  HotestTabClickListener(BookPostFragment host)
  {
    this.host = host;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
    host.hotestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_red_EE));
    host.hotestView.setTextSize(16.0F);
    host.hotestView.setClickable(false);
    host.newestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_gray_8A));
    host.newestView.setTextSize(14.0F);
    host.newestView.setClickable(true);
    host.defestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_gray_8A));
    host.defestView.setTextSize(14.0F);
    host.defestView.setClickable(true);
    // The key is read by the next loadPosts or load-more call as the second argument to
    // getBookTopics.
    host.bookId = "comment-count";
    // loadTask is null only before loadPosts has run, and cancelling a finished task changes
    // nothing.
    AsyncTask task = host.loadTask;
    if (task != null)
    {
      task.cancel(true);
      host.scrollToTop();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
  }
}

package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

/**
 * Selects the newest tab in BookPostFragment's header. It styles its own label red at 16sp and not
 * clickable, and resets the hottest and default labels to gray at 14sp and clickable. It then sets
 * the fragment's sort key to "created". If a first-page task exists, it cancels it and calls
 * scrollToTop.
 */
@NBSInstrumented
class NewestTabClickListener
  implements View.OnClickListener
{
  final BookPostFragment host;
  
  NewestTabClickListener(BookPostFragment host)
  {
    this.host = host;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
    host.newestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_red_EE));
    host.newestView.setTextSize(16.0F);
    host.newestView.setClickable(false);
    host.hotestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_gray_8A));
    host.hotestView.setTextSize(14.0F);
    host.hotestView.setClickable(true);
    host.defestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_gray_8A));
    host.defestView.setTextSize(14.0F);
    host.defestView.setClickable(true);
    // The key is read by the next loadPosts or load-more call as the second argument to
    // getBookTopics.
    host.bookId = "created";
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

/*
 * Selects the default-order tab in BookPostFragment's header. It styles its own label red at 16sp
 * and not clickable, and resets the newest and hottest labels to gray at 14sp and clickable. It
 * then sets the fragment's sort key to "updated". If a first-page task exists, it cancels it and
 * calls scrollToTop.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
class DefestTabClickListener
  implements View.OnClickListener
{
  final BookPostFragment host;
  
  DefestTabClickListener(BookPostFragment host)
  {
    this.host = host;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
    host.defestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_red_EE));
    host.defestView.setTextSize(16.0F);
    host.defestView.setClickable(false);
    host.newestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_gray_8A));
    host.newestView.setTextSize(14.0F);
    host.newestView.setClickable(true);
    host.hotestView.setTextColor(host.getActivity().getResources().getColor(R.color.text_gray_8A));
    host.hotestView.setTextSize(14.0F);
    host.hotestView.setClickable(true);
    // This is the same key onActivityCreated sets, so this tab is the one shown as selected at
    // start.
    host.bookId = "updated";
    // loadTask is null only before loadPosts has run. cancel(true) on a task that has already
    // finished has no effect.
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

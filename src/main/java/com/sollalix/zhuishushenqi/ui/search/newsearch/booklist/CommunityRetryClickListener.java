/*
 * Retry-button handler for SearchCommunityFragment's error view: a click runs a fresh search for
 * the stored keyword. The work sits between the analytics SDK's click enter and exit calls, with a
 * second SDK's click tracking after it.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CommunityRetryClickListener
  implements View.OnClickListener
{
  final SearchCommunityFragment fragment;
  
  CommunityRetryClickListener(SearchCommunityFragment searchcommunityfragment)
  {
    this.fragment = searchcommunityfragment;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // search() also scrolls the list to the top, empties it and shows the loading view before the
    // new request is sent.
    this.fragment.search(this.fragment.keyword);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}

/*
 * Click handler for the most-liked sort tab. It gives this tab the red 16sp selected style and the
 * newest and default tabs the gray 14sp selectable style. It then sets sortOrder to mostlike, and
 * if a first-page load exists it cancels that load and has the parent scroll to the header and
 * refresh.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
class SortMostLikeClickListener
        implements View.OnClickListener
{

  SortMostLikeClickListener(ShortCommentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    fragment.mostLikeTab.setTextColor(fragment.getActivity().getResources().getColor(R.color.text_red_EE));
    fragment.mostLikeTab.setTextSize(16.0F);
    // Making the selected tab unclickable prevents a second tap from reloading in the order
    // already shown.
    fragment.mostLikeTab.setClickable(false);
    fragment.newestTab.setTextColor(fragment.getActivity().getResources().getColor(R.color.text_gray_8A));
    fragment.newestTab.setTextSize(14.0F);
    fragment.newestTab.setClickable(true);
    fragment.defaultSortTab.setTextColor(fragment.getActivity().getResources().getColor(R.color.text_gray_8A));
    fragment.defaultSortTab.setTextSize(14.0F);
    fragment.defaultSortTab.setClickable(true);
    fragment.sortOrder = "mostlike";
    // With no refreshTask yet, nothing reloads here, but later requests still read the mostlike
    // order from sortOrder.
    if (fragment.refreshTask != null)
    {
      fragment.refreshTask.cancel(true);
      fragment.scrollParentToHeader();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  final ShortCommentFragment fragment;
}

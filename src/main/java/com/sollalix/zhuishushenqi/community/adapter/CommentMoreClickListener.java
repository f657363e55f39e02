/*
 * Opens a CommentMorePopupWindow below the tapped more button, offset sideways. It keeps the
 * adapter and the comment summary it was built with, so the popup's DeleteCommentListener can
 * reach them later. Each click is wrapped in the instrumentation enter and exit calls and reported
 * to the analytics tracker.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.CommentMorePopupWindow;
import com.sollalix.zhuishushenqi.model.DiscussSummary;

@NBSInstrumented
class CommentMoreClickListener
  implements View.OnClickListener
{
  /**
   * Package-visible so DeleteCommentListener can read the adapter and the summary when delete is
   * chosen.
   */
  final DiscussAdapter adapter;
  final DiscussSummary summary;

  CommentMoreClickListener(DiscussAdapter adapter, DiscussSummary summary)
  {
    this.adapter = adapter;
    this.summary = summary;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The popup is created fresh on every tap and uses the adapter's context.
    CommentMorePopupWindow popupWindow = new CommentMorePopupWindow(this.adapter.context);
    popupWindow.setOnDeleteCommentListener(new DeleteCommentListener(this));
    // The x offset is -104 dp plus 25 dp, each converted by dpToPx for this context, so the popup
    // sits 79 dp to the left of the anchor's left edge, with no vertical offset.
    popupWindow.showAsDropDown(v, -cn.jzvd.Utils.dpToPx(this.adapter.context, 104.0F) + cn.jzvd.Utils.dpToPx(this.adapter.context, 25.0F), 0);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}

/*
 * Click handler for the slide-end page's popup. It dismisses the popup and, when the page has both
 * bookInfo and a bookId, opens the book-circle channel list for that book.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;

@NBSInstrumented
class SlideEndBookCircleListener implements View.OnClickListener {

    SlideEndBookCircleListener(ReaderSlideEndPageActivity activity) {
      this.activity = activity;
    }

    final ReaderSlideEndPageActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      // The NBS enter call is paired with onClickEventExit at the end; the Sensors tracking runs
      // before that whether or not a book was opened.
      NBSActionInstrumentation.onClickEventEnter(v, this);
      activity.popupWindow.dismiss();
      if (activity.bookInfo != null && activity.bookId != null) {
          Intent intent = ChannelListBookCircleActivity.createIntent(activity.activity, "book", activity.bookId);
          activity.startActivity(intent);
        }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);

      NBSActionInstrumentation.onClickEventExit();
    }
}

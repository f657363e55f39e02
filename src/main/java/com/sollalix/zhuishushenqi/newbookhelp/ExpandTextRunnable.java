/*
 * Decides, from the description's current line count, whether the description needs folding. Long
 * text is cut to four lines, shows an arrow and becomes tap-to-toggle. Short text only loses the
 * arrow.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ExpandTextRunnable implements Runnable {
   final NewBookHelpQuestionDetailActivity activity;
   ExpandTextRunnable(NewBookHelpQuestionDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // getLineCount reflects the current layout and is 0 before the TextView has one, which would
      // take the short branch. For example, 7 lines gives the folded state, while 4 or fewer
      // installs no listener at all.
      final int textLineCount = this.activity.descView.getLineCount();
      if (textLineCount > 4) {
         this.activity.descView.setMaxLines(4);
         this.activity.descArrowView.setVisibility(View.VISIBLE);
         this.activity.descView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
               NBSActionInstrumentation.onClickEventEnter(view, this);
               // isPending true means the text is currently expanded. It starts collapsed at 4
               // lines with the arrow visible.
               if (activity.isPending) {
                  activity.descView.setMaxLines(4);
                  activity.descArrowView.setVisibility(View.VISIBLE);
                  activity.isPending = false;
               } else {
                  activity.descArrowView.setVisibility(View.GONE);
                  // Integer.MAX_VALUE lifts the line cap so the whole text shows.
                  activity.descView.setMaxLines(Integer.MAX_VALUE);
                  activity.isPending = true;
               }
               SensorsDataAutoTrackHelper.trackViewOnClick(view);
               NBSActionInstrumentation.onClickEventExit();
            }
         });
      } else {
         this.activity.descArrowView.setVisibility(View.GONE);
      }
   }
}

/*
 * Clamps a description to four lines and makes it tap-to-toggle. This has to run after the
 * TextView has been laid out, since getLineCount returns 0 before layout. If the text reaches four
 * lines, it is cut to four and the expand indicator is shown. Each tap then switches between the
 * full text with the indicator hidden and four lines with the indicator shown.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ExpandCollapseRunnable implements Runnable {
   final TextView textView;
   final FrameLayout expandLayout;

   ExpandCollapseRunnable(BookListBookAdapter bookListBookAdapter, TextView textView, FrameLayout expandLayout) {
      this.textView = textView;
      this.expandLayout = expandLayout;
   }

   @Override
   public void run() {
      // A text of exactly four lines also gets the indicator and the toggle, although expanding
      // reveals nothing more.
      if(this.textView.getLineCount() >= 4) {
         this.textView.setMaxLines(4);
         this.expandLayout.setVisibility(View.VISIBLE);
         this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
               NBSActionInstrumentation.onClickEventEnter(view, this);
               // The indicator's visibility holds the state: GONE means expanded, so this tap
               // collapses back to four lines.
               if(ExpandCollapseRunnable.this.expandLayout.getVisibility() == View.GONE) {
                  ExpandCollapseRunnable.this.textView.setMaxLines(4);
                  ExpandCollapseRunnable.this.expandLayout.setVisibility(View.VISIBLE);
               } else {
                  ExpandCollapseRunnable.this.expandLayout.setVisibility(View.GONE);
                  ExpandCollapseRunnable.this.textView.setMaxLines(Integer.MAX_VALUE);
               }

               SensorsDataAutoTrackHelper.trackViewOnClick(view);
               NBSActionInstrumentation.onClickEventExit();
            }
         });
      }

   }
}

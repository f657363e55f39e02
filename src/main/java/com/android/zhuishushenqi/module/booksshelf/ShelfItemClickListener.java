/*
 * Forwards a click on a shelf row by calling performClick on the adapter item at the captured
 * position. The call is wrapped in both analytics SDKs' enter, track and exit calls.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ShelfItemClickListener implements View.OnClickListener {

   final BookshelfAdapter owner;
   /**
    * Fixed at construction, so getItem is asked for this index even if the list has changed since
    * binding.
    */
   final int position;

   ShelfItemClickListener(BookshelfAdapter owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      this.owner.getItem(this.position).performClick();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
   }
}

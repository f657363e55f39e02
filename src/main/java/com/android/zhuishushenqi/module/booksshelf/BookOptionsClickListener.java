/*
 * Click handler for a shelf item's options control. Each click opens the adapter's action dialog
 * with two fixed action labels for the bound item and position. The dialog call is wrapped in both
 * analytics SDKs' enter, track and exit calls.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BookOptionsClickListener implements View.OnClickListener {

   /**
    * Position is fixed when the listener is made. It is the item's index at bind time, not re-read
    * if the list shifts later.
    */
   final BookshelfAdapter owner;
   final ShelfItem item;
   final int position;

   BookOptionsClickListener(BookshelfAdapter owner, ShelfItem item, int position) {
      this.owner = owner;
      this.item = item;
      this.position = position;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      String[] actions = new String[]{"删除", "去广告"};
      BookshelfAdapter.showActionDialog(this.owner, actions, this.item, this.position);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
   }
}

/*
 * Click handler for the feed entry on the shelf. It reads the "feed_intro" boolean, defaulting to
 * true, and opens FeedIntroActivity while the flag holds, otherwise FeedListActivity. The activity
 * starts from the holder's item view context, wrapped in both analytics SDKs' enter, track and
 * exit calls.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.feed.FeedIntroActivity;
import com.sollalix.zhuishushenqi.ui.feed.FeedListActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class FeedEntryClickListener implements View.OnClickListener {

   final BookshelfAdapter.FeedHolder holder;

   /**
    * The adapter argument is not stored; only the holder's item view is used, for its context.
    */
   FeedEntryClickListener(BookshelfAdapter adapter, BookshelfAdapter.FeedHolder holder) {
      this.holder = holder;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      this.holder.itemView.getContext();
      int mode = AppConstants.flag;
      Intent intent;
      // Because the default is true, the intro screen opens until the "feed_intro" key holds
      // false.
      if (ToastUtil.getBoolean(this.holder.itemView.getContext(), "feed_intro", true)) {
         intent = new Intent(this.holder.itemView.getContext(), FeedIntroActivity.class);
      } else {
         intent = new Intent(this.holder.itemView.getContext(), FeedListActivity.class);
      }

      this.holder.itemView.getContext().startActivity(intent);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
   }
}

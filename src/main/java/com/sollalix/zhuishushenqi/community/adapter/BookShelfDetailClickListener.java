/*
 * Handles a tap on one detail shelf row: it logs a book click with the one-based rank, opens the
 * book info screen for that row's book id, and tags the intent with the row position and the
 * adapter's source. The analytics enter and exit hooks bracket the whole handler.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsRecordManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.ss.android.socialbase.appdownloader.CommunityHelper;

@NBSInstrumented
class BookShelfDetailClickListener implements View.OnClickListener {
    final BookShelfDetailAdapter adapter;
    final int position;

    BookShelfDetailClickListener(BookShelfDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The book is looked up by index when tapped, not when bound, so a list swapped in by
        // setBooks since the bind decides which book opens.
        AnalyticsRecordManager.recordBookClick(adapter.books.get(position)._id,
                "社区个人中心-书架", position + 1, null, true);

        Intent intent = NewBookInfoActivity.createIntent(adapter.context, adapter.books.get(position)._id);
        CommunityHelper.putBookFromListSource(intent, position, adapter.source);
        adapter.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

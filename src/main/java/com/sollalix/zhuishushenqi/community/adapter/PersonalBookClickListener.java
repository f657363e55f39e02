/*
 * Handles a tap on one book in the compact shelf preview with the same sequence as the detail row
 * listener: log the click with a one-based rank, build the book info intent, add position and
 * source, then start it, all inside the instrumentation enter and exit hooks.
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
class PersonalBookClickListener implements View.OnClickListener {
    final PersonalBookShelfAdapter adapter;
    final int position;

    PersonalBookClickListener(PersonalBookShelfAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the detail listener, the last argument here is null rather than true; position 0
        // is recorded as rank 1.
        AnalyticsRecordManager.recordBookClick(adapter.books.get(position)._id,
                "社区个人中心-书架", position + 1, null, null);

        Intent intent = NewBookInfoActivity.createIntent(adapter.context, adapter.books.get(position)._id);
        // The source is whatever setSource last stored on the adapter, and null if it was never
        // called.
        CommunityHelper.putBookFromListSource(intent, position, adapter.source);
        adapter.context.startActivity(intent);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

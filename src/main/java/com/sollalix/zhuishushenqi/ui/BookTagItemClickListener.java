/*
 * Forwards a tap on a book-tag list row to BookTagListActivity.onBookClicked with the matching
 * BookSummary from the activity's books list. The handling is wrapped in enter/exit
 * instrumentation and list-view click tracking.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookSummary;

@NBSInstrumented
class BookTagItemClickListener implements AdapterView.OnItemClickListener {
    final BookTagListActivity activity;

    BookTagItemClickListener(BookTagListActivity bookTagListActivity) {
        this.activity = bookTagListActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        BookSummary summary;
        // Positions outside the books list are ignored, but the tracking and exit calls below
        // still run, so every enter call is paired with an exit.
        if (position >= 0 && position < this.activity.books.size()) {
            summary = this.activity.books.get(position);
            BookTagListActivity.onBookClicked(this.activity, summary, position);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }
}

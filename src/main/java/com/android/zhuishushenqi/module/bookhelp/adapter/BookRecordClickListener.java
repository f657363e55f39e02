/*
 * Handles a tap on a reading-record row by passing the record to the adapter's listener, which it
 * casts to the add-book activity so it can call addRecordToShelf.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.view.View;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAddBookActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BookRecordClickListener implements View.OnClickListener {
  final BookRecordAdapter adapter;
  final BookReadRecord record;

  BookRecordClickListener(BookRecordAdapter adapter, BookReadRecord record) {
    this.adapter = adapter;
    this.record = record;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // With no listener set, the tap is only tracked. A listener that is set must be a
    // ZssqBookHelpAddBookActivity, or the cast throws.
    if (adapter.listener != null) {
      ((ZssqBookHelpAddBookActivity) adapter.listener).addRecordToShelf(record);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}

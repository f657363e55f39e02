/*
 * Handles a tap on a book read record in the shelf. It drops the book from BookExposureCache
 * memory and opens the reader for the record through ReaderLauncher. If the record was marked
 * unread, it clears that flag, saves it through BookReadRecordHelper and posts a book sync on the
 * event bus.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;

import app.util.AppUtils;
import analytics.BookExposureCache;

@NBSInstrumented
class BookShelfRecordClickListener implements View.OnClickListener {
    final BookshelfAdapter adapter;
    final BookReadRecord record;

    BookShelfRecordClickListener(BookshelfAdapter adapter, BookReadRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null record makes the tap do nothing apart from tracking.
        if (record != null) {
            ReaderOtherIntentParam param = ReaderOtherIntentParam.newInstance(2);
            BookExposureCache.removeFromMemory(this.record.getBookId());
            // The adapter's activity hosts the reader launch; the launch happens before the unread
            // flag is saved.
            new ReaderLauncher(adapter.activity, param).launch(this.record);
            // Saving and syncing only on the unread-to-read change avoids a database write and a
            // sync on every open.
            if (this.record.isUnread()) {
                this.record.setUnread(false);
                BookReadRecordHelper.getInstance().save(this.record);
                AppUtils.postBookSync(BusHolder.getBus());
            }
            this.record.isRecommended();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Handles a row's remove button in the feed list. It flags the row's title view through the
 * adapter, clears the record's feeding and `feedFat` flags, and passes the record to
 * `addAccountInfo`. It then posts a `BookUnfeedEvent` with the book id and calls `subscribeBook`
 * for that id on the push manager.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.BookUnfeedEvent;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;

@NBSInstrumented
class FeedRemoveClickListener implements View.OnClickListener {
	
	/**
	 * The adapter, title view and record are fixed at construction, one listener per row, so each
	 * click acts only on the row it was made for.
	 */
	final FeedListActivity.FeedListAdapter listAdapter;
	
	FeedRemoveClickListener(FeedListActivity.FeedListAdapter listAdapter, TextView titleView,
			BookReadRecord record) {
		this.listAdapter = listAdapter;
		this.titleView = titleView;
		this.record = record;
	}

	final TextView titleView;
	final BookReadRecord record;

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v,this);
		// The visual change to the row happens before the record flags are changed and passed to
		// the helper.
		listAdapter.markRemoved(titleView);
		record.setFeeding(false);
		record.setFeedFat(false);
		// Both flags are cleared before this call, so the record handed to the helper is no longer
		// marked as feeding.
		BookReadRecordHelper.getInstance().addAccountInfo(record);
		BusHolder.getBus().post(new BookUnfeedEvent(record.getBookId()));
		PushSubscribeManager.getInstance().subscribeBook(record.getBookId());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

}

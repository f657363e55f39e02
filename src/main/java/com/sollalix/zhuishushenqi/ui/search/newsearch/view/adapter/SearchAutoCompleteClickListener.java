/*
 * Handles a tap on a search autocomplete row for a book already in the reading records. A record
 * flagged as feeding opens one of two feed screens, chosen by a boolean stored under "feed_intro".
 * Any other record opens in the reader and is reported as an exposure. If that record was unread,
 * the unread flag is then cleared, saved and followed by a sync post on the bus. Both paths report
 * the keyword and book id, differing only in the last argument.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.feed.FeedIntroActivity;
import com.sollalix.zhuishushenqi.ui.feed.FeedListActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookShelfBookEntity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.util.AppUtils;
import analytics.ExposureReporter;

@NBSInstrumented
class SearchAutoCompleteClickListener implements View.OnClickListener {
    final SearchAutoCompleteAdapter adapter;
    final BookReadRecord record;
    final SearchBookShelfBookEntity entity;

    SearchAutoCompleteClickListener(SearchAutoCompleteAdapter searchAutoCompleteAdapter, BookReadRecord bookReadRecord, SearchBookShelfBookEntity searchBookShelfBookEntity) {
        this.adapter = searchAutoCompleteAdapter;
        this.record = bookReadRecord;
        this.entity = searchBookShelfBookEntity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Feeding records never reach the reader. Because this branch returns early, it repeats
        // the two tracking exit calls so that each enter call is matched by exactly one exit.
        if (this.record.isFeeding()) {
            Intent intent;
            // When nothing is stored under "feed_intro", the default true selects the intro
            // screen; a stored false goes straight to the feed list.
            if (ToastUtil.getBoolean(adapter.mContext, "feed_intro", true)) {
                intent = new Intent(adapter.mContext, FeedIntroActivity.class);
            } else {
                intent = new Intent(adapter.mContext, FeedListActivity.class);
            }
            adapter.mContext.startActivity(intent);
            // The final "1" marks the feed branch; the reader branch below reports the same event
            // with "2".
            SystemUtils.AppUtils.reportEvent("1", adapter.keyword, this.record.getBookId(), "1");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ReaderOtherIntentParam intentParam = ReaderOtherIntentParam.newInstance(2);
        intentParam.setReaderSourceFrom(1);
        // The cast requires the adapter's context to be an Activity, otherwise it throws
        // ClassCastException before the reader opens.
        Activity activity = (Activity) adapter.mContext;
        new ReaderLauncher(activity, intentParam).openBook(this.record);
        ExposureReporter.trackSearchExposureSimple("书籍曝光", this.record.getBookId(), this.record.getTitle(), "已在书架书", entity.getSensorsExposurePosition(), record.allowMonthly, record._ff, null);
        SystemUtils.AppUtils.reportEvent("1", adapter.keyword, this.record.getBookId(), "2");

        // Only unread records are written back, so opening a book that is already read causes no
        // database save and no sync event.
        if (this.record.isUnread()) {
            this.record.setUnread(false);
            BookReadRecordHelper.getInstance().save(this.record);
            AppUtils.postBookSync(BusHolder.getBus());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

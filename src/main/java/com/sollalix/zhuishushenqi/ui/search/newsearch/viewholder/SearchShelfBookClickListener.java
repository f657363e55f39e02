/*
 * Handles a tap on a book already on the user's shelf within the search results. A record in
 * feeding state opens either the feed intro or the feed list and reports the click, then returns.
 * Any other record first sends an exposure report, then opens the book through ReaderLauncher with
 * a reader parameter object whose source is set to 2. After launch it reports the click. If the
 * record was unread, it clears the flag, saves the record and posts a book-sync event.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener;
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
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.util.AppUtils;
import analytics.ExposureReporter;

@NBSInstrumented
class SearchShelfBookClickListener extends SearchNoItemClickListener {
    final Context context;
    final SearchBookShelfBookEntity entity;
    final SearchBookShelfBookViewHolder holder;
    /**
     * The position is passed unchanged to SearchTracker on the feeding path.
     */
    final int position;
    /**
     * The record can be changed here: its unread flag is cleared and saved after opening.
     */
    final BookReadRecord record;

    SearchShelfBookClickListener(SearchBookShelfBookViewHolder shelfHolder, BookReadRecord readRecord, Context launchContext, int itemPosition, SearchBookShelfBookEntity shelfEntity) {
        this.holder = shelfHolder;
        this.record = readRecord;
        this.context = launchContext;
        this.position = itemPosition;
        this.entity = shelfEntity;
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener, android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (this.record.isFeeding()) {
            Context launchContext = this.context;
            // The "feed_intro" flag defaults to true, so the intro screen appears until the stored
            // value is false.
            if (ToastUtil.getBoolean(launchContext, "feed_intro", true)) {
                this.context.startActivity(new Intent(this.context, FeedIntroActivity.class));
            } else {
                this.context.startActivity(new Intent(this.context, FeedListActivity.class));
            }
            // The last argument is "1" on this feeding path and "2" on the reading path below.
            SystemUtils.AppUtils.reportEvent("2", SearchBookShelfBookViewHolder.getShelfBookName(this.holder), this.record.getBookId(), "1");
            SearchTracker.getInstance().reportByPageType(1, this.record.getBookId(), this.record.getTitle(), this.position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The exposure report is sent before the book is opened, and only for records that are not
        // feeding.
        ExposureReporter.trackSearchExposureSimple("书籍曝光", this.record.getBookId(), this.record.getTitle(), "已在书架书", this.entity.getSensorsExposurePosition(), this.record.allowMonthly, this.record._ff, null);
        ReaderOtherIntentParam params = ReaderOtherIntentParam.newInstance(2);
        params.setReaderSourceFrom(2);
        Context launchContext = this.context;
        // The context is cast to Activity here to build the launcher.
        new ReaderLauncher((Activity) launchContext, params).openBook(this.record);
        SystemUtils.AppUtils.reportEvent("2", SearchBookShelfBookViewHolder.getShelfBookName(this.holder), this.record.getBookId(), "2");
        // The save and sync happen only when the unread flag was set, so later clicks on the same
        // record skip them.
        if (this.record.isUnread()) {
            this.record.setUnread(false);
            BookReadRecordHelper.getInstance().save(this.record);
            AppUtils.postBookSync(BusHolder.getBus());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Opens the unreachable-book page when a non-shelf ExpandedBookAdapter row is tapped. First it
 * caches the row's exposure bean under the book id and stores the row's adapter position as text
 * in ProtocolStats as the page source.
 */
package com.android.zhuishushenqi.dashen.book;

import android.view.View;

import analytics.BookExposureCache;
import app.util.AppUtils;

import com.android.zhuishushenqi.module.unreachedbook.ProtocolStats;
import com.android.zhuishushenqi.module.unreachedbook.UnreachableBookInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

@NBSInstrumented
class UnreachedBookRecordClickListener implements View.OnClickListener{
    final TopicDetailBean.DataBean.BooksBean book;
    final SensorsBookExposureBean exposureBean;
    final ExpandedBookAdapter adapter;
    /**
     * Kept so the position is read at tap time.
     */
    final ExpandedBookAdapter.ExpandedBookViewHolder holder;

    UnreachedBookRecordClickListener(ExpandedBookAdapter adapter, TopicDetailBean.DataBean.BooksBean books, SensorsBookExposureBean exposureBean, ExpandedBookAdapter.ExpandedBookViewHolder holder) {
        this.adapter = adapter;
        book = books;
        this.exposureBean = exposureBean;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        BookExposureCache.putToMemory(book.get_id(), exposureBean);
        // Zero-based here, e.g. "2" for the third row, while the exposure bean counts from 1; a
        // holder with no position gives "-1".
        ProtocolStats.getInstance().setPageSource(AppUtils.newBuilder("").append(holder.getAdapterPosition()).toString());
        // Runs after the page source is set, so the page is launched with it in place.
        adapter.context.startActivity(UnreachableBookInfoActivity.createIntent(adapter.context, book.get_id()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

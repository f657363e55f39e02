/*
 * Opens the unreachable-book page when a non-shelf StarVideoBookAdapter row is tapped, after
 * caching the row's exposure bean in BookExposureCache under the book id. It starts the activity
 * with the context's own startActivity, then runs the click tracking hook.
 */
package com.android.zhuishushenqi.dashen.book;

import android.view.View;

import analytics.BookExposureCache;

import com.android.zhuishushenqi.module.unreachedbook.UnreachableBookInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

@NBSInstrumented
class UnreachedBookClickListener implements View.OnClickListener {
    final TopicDetailBean.DataBean.BooksBean book;
    final SensorsBookExposureBean exposureBean;
    final StarVideoBookAdapter adapter;

    /**
     * The adapter supplies only the context.
     */
    UnreachedBookClickListener(StarVideoBookAdapter adapter, TopicDetailBean.DataBean.BooksBean books, SensorsBookExposureBean exposureBean) {
        this.adapter = adapter;
        book = books;
        this.exposureBean = exposureBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Cached before the activity starts, under the id the intent carries.
        BookExposureCache.putToMemory(book.get_id(), exposureBean);
        adapter.context.startActivity(UnreachableBookInfoActivity.createIntent(adapter.context, book.get_id()));
        // Click tracking runs after the activity has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}

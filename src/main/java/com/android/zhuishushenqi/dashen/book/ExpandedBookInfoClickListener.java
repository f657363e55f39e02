/*
 * Opens book detail when an on-shelf ExpandedBookAdapter row is tapped, first storing the row's
 * exposure bean in BookExposureCache keyed by the book id.
 */
package com.android.zhuishushenqi.dashen.book;

import android.content.Intent;
import android.view.View;

import analytics.BookExposureCache;
import app.util.AppUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

@NBSInstrumented
class ExpandedBookInfoClickListener implements View.OnClickListener {
    final TopicDetailBean.DataBean.BooksBean book;
    final SensorsBookExposureBean exposureBean;
    final ExpandedBookAdapter adapter;

    /**
     * The adapter supplies only the context.
     */
    ExpandedBookInfoClickListener(ExpandedBookAdapter adapter, TopicDetailBean.DataBean.BooksBean books, SensorsBookExposureBean exposureBean) {
        this.adapter = adapter;
        book = books;
        this.exposureBean = exposureBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Written before the activity starts, under the same id the intent carries.
        BookExposureCache.putToMemory(book.get_id(), exposureBean);
        Intent intent = NewBookInfoActivity.createIntent(adapter.context, book.get_id());
        // Passes the clicked view to startActivityTracked along with the intent.
        AppUtils.startActivityTracked(adapter.context, intent, view);
    }
}

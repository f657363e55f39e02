/*
 * Handles a tap on a search result for a book that opens in a separate unreachable-book info page.
 * It first writes the search keyword and list position into the shared ProtocolStats singleton,
 * then starts that page with the book id, and finally reports an exposure. The stats are written
 * before the page is started.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.view.View;

import app.util.AppUtils;
import analytics.ExposureReporter;

import com.android.zhuishushenqi.module.unreachedbook.ProtocolStats;
import com.android.zhuishushenqi.module.unreachedbook.UnreachableBookInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.UnreachableBookEntity;

@NBSInstrumented
class UnreachableBookClickListener implements View.OnClickListener {
    private final UnreachableBookViewHolder holder;
    /**
     * Captured when the listener is built, not read from the holder at click time, so it keeps the
     * value from binding.
     */
    private final int position;
    private final Context context;
    private final UnreachableBookInfo.UnreachableBookInfoBean bookInfo;
    private final UnreachableBookEntity entity;

    UnreachableBookClickListener(UnreachableBookViewHolder holder, int position, Context context, UnreachableBookInfo.UnreachableBookInfoBean data, UnreachableBookEntity unreachableBookEntity) {
        this.holder = holder;
        this.position = position;
        this.context = context;
        bookInfo = data;
        entity = unreachableBookEntity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ProtocolStats.getInstance().setChannel(holder.getKeyword());
        // The book source is the fixed prefix followed by the keyword; a keyword "abc" gives
        // "书籍$__$abc".
        ProtocolStats.getInstance().setBookSource(AppUtils.newBuilder("书籍$__$").append(holder.getKeyword()).toString());
        // Appending the int to an empty builder turns the position into decimal text, so 3 becomes
        // "3".
        ProtocolStats.getInstance().setPageSource(AppUtils.newBuilder("").append(position).toString());
        Context startContext = context;
        startContext.startActivity(UnreachableBookInfoActivity.createIntent(startContext, bookInfo.get_id()));
        // 清库书 点击埋点
        ExposureReporter.trackSearchExposure("书籍曝光", bookInfo.get_id(), bookInfo.getTitle(), "清库书", entity.getSensorsExposurePosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

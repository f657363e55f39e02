/*
 * Opens the reader for the currently selected card. It resolves the book from the activity's
 * stored position, converts it to the reader's book info, records an exposure with the flag set to
 * true, and launches the reader with an intent parameter of 2.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;

@NBSInstrumented
class ReadButtonClickListener implements View.OnClickListener {

    final CardBookRecommendActivity activity;

    ReadButtonClickListener(CardBookRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BookCityBookBean book = activity.mPresenter.getBook(activity.currentPosition);
        // With no books loaded, or with a book that cannot be converted, the click is only
        // tracked. The exit calls repeat before each return so that every path closes the click
        // instrumentation.
        if (book == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        BookInfo info = BookCityHelper.toBookInfo(book);
        if (info == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The index sent is the position reduced modulo the book count, the same value the
        // selection listener reports for this card.
        BookCityTracker.trackBookExposure(activity.tabTitle, activity.bookTitle, activity.mPresenter.getBookIndex(activity.currentPosition), Boolean.TRUE, book);
        ReaderOtherIntentParam param = ReaderOtherIntentParam.newInstance(2);
        new ReaderLauncher(activity, param).openBook(info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

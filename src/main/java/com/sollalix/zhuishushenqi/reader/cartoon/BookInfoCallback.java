package com.sollalix.zhuishushenqi.reader.cartoon;

import analytics.BookExposureCache;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

/**
 * The comic's book data for the reader's reports: kept on the activity and on BookApiClient; the
 * first read is reported once the activity has started.
 */
class BookInfoCallback implements HttpCallback {
    final CartoonReaderActivity activity;
    final String id;

    BookInfoCallback(CartoonReaderActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onFailure(HttpError error) {
        activity.bookInfo = new BookInfoDecorator(BookExposureCache.getBookExposure(id))
                .fillBookData(id, activity.bookTitle, activity.monthly, activity.allowFree, null);
        BookApiClient.getInstance().bookInfo = activity.bookInfo;
        if (activity.started) {
            ReaderHelper.reportFirstRead(activity.bookInfo);
        }
    }

    @Override
    public void onSuccess(Object data) {
        BookInfo info = (BookInfo) data;
        if (info == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.bookInfo = new BookInfoDecorator(BookExposureCache.getBookExposure(id))
                .fillBookData(info.getId(), info.getTitle(), info.isAllowMonthly(), info.isAllowFree(), !info.isSerial());
        BookApiClient.getInstance().bookInfo = activity.bookInfo;
        if (activity.started) {
            ReaderHelper.reportFirstRead(activity.bookInfo);
        }
    }
}

/*
 * Handles the result of a book-info request for a ReaderNewActivity. In both cases it builds the
 * analytics BookInfoDecorator and stores it on the activity and on the BookApiClient singleton. On
 * failure it switches host through DistributeBookRelativeHostManager and builds the decorator from
 * the data the activity was opened with. On success it builds it from the fetched BookInfo. In
 * both paths the first-read report is sent only if the activity's started flag is already set.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.BookExposureCache;

class BookInfoLoadCallback implements HttpCallback<BookInfo> {
    final ReaderNewActivity activity;

    BookInfoLoadCallback(ReaderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpError error) {
        // The host switch happens before the fallback decorator is built, for the HttpError
        // reason.
        DistributeBookRelativeHostManager.selectHost(DistributeBookRelativeHostManager.DistributeReason.HttpError);
        BaseSensorsExposureBean bookExposure = BookExposureCache.getBookExposure(this.activity.intentBookInfo.bookId);
        // The fallback uses only the intent's fields and passes null where onSuccess passes
        // !bookInfo.isSerial().
        this.activity.bookInfoDecorator = new BookInfoDecorator(bookExposure).fillBookData(activity.intentBookInfo.bookId, activity.intentBookInfo.bookTitle, activity.intentBookInfo.bookIsMonthly, activity.intentBookInfo.isAllowFree(), null);
        BookApiClient.getInstance().bookInfo = activity.bookInfoDecorator;
        // If started is still false, this callback sends no first-read report.
        if (activity.started)
            ReaderHelper.reportFirstRead(activity.bookInfoDecorator);
    }

    @Override
    public void onSuccess(BookInfo bookInfo) {
        // The global book state is updated before the finishing check, so the fetched book is
        // recorded even when the activity is closing.
        AppState.getInstance().setBookInfo(bookInfo);
        com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().setCurrentBook(bookInfo); // what adding to the shelf keeps
        // Returns before touching any activity field once the activity is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The exposure lookup uses the id the activity was opened with, as onFailure does, not
        // bookInfo.getId().
        BaseSensorsExposureBean bookExposure = BookExposureCache.getBookExposure(this.activity.intentBookInfo.bookId);
        // The monthly flag comes from isAllowMonthly, and the last argument is the inverse of
        // isSerial.
        this.activity.bookInfoDecorator = new BookInfoDecorator(bookExposure).fillBookData(bookInfo.getId(), bookInfo.getTitle(), bookInfo.isAllowMonthly(), bookInfo.isAllowFree(), !bookInfo.isSerial());
        BookApiClient.getInstance().bookInfo = activity.bookInfoDecorator;
        if (activity.started)
            ReaderHelper.reportFirstRead(activity.bookInfoDecorator);
    }
}

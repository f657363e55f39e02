/*
 * Builds the activity's book-info decorator once the book details request ends and shares it
 * through the BookApiClient singleton. On failure the decorator is filled from the id, title and
 * flags the activity already holds, with the last argument null. On success it is filled from the
 * fetched BookInfo. In both paths a first-read report is sent only when the activity's isStarted
 * flag is set.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.BookExposureCache;

class BookInfoCallback implements HttpCallback {
	final EpubReaderActivity activity;
	final String id;

	BookInfoCallback(EpubReaderActivity epubReaderActivity, String bookId) {
		this.activity = epubReaderActivity;
		this.id = bookId;
	}

	@Override
	public void onFailure(HttpError error) {
		// Fallback data: the id comes from this callback and title, monthly and free flags from
		// the activity's own fields.
		this.activity.bookInfoDecorator = new BookInfoDecorator(BookExposureCache.getBookExposure(this.id)).fillBookData(this.id, this.activity.bookTitle, this.activity.isMonthly, this.activity.allowFree, null);
        BookApiClient.getInstance().bookInfo = this.activity.bookInfoDecorator;
        if (this.activity.isStarted) {
            ReaderHelper.reportFirstRead(this.activity.bookInfoDecorator);
        }
    }

	@Override
	public void onSuccess(Object data) {
        BookInfo info = (BookInfo) data;
        // A response that arrives after the activity is closing changes nothing and reports
        // nothing.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            // The last argument is the inverse of isSerial.
            this.activity.bookInfoDecorator = new BookInfoDecorator(BookExposureCache.getBookExposure(this.id)).fillBookData(info.getId(), info.getTitle(), info.isAllowMonthly(), info.isAllowFree(), !info.isSerial());
            BookApiClient.getInstance().bookInfo = this.activity.bookInfoDecorator;
            if (this.activity.isStarted) {
                ReaderHelper.reportFirstRead(this.activity.bookInfoDecorator);
            }
        }
    }
}

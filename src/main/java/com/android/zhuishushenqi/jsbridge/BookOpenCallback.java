/*
 * Callback for a book-info request: when data arrives, it records an exposure for the book and
 * opens it in the reader. A null result or a failed request does nothing.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import analytics.ExposureReporter;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.talvavan.analysis.sensors.model.H5BookExposureBean;

class BookOpenCallback implements DataCallback {

    final String bookId;
    final H5BookExposureBean exposureBean;
    final Activity activity;

    BookOpenCallback(String id, H5BookExposureBean exposureBean, Activity activity) {
        this.bookId = id;
        this.exposureBean = exposureBean;
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(Object data) {
        BookInfo bookInfo = (BookInfo) data;
        if (bookInfo != null) {
            ReaderOtherIntentParam.Builder builder = new ReaderOtherIntentParam.Builder();
            // Tags the reader launch with source page 2 through ReaderOtherIntentParam.
            builder.fromSourcePage(2);
            ReaderOtherIntentParam otherSourceParam = builder.build();

            // 添加神策日志
            ExposureReporter.trackActivityExposureBean(this.bookId, this.exposureBean);

            // 打开阅读器
            ReaderLauncher readerLauncher = new ReaderLauncher(this.activity, otherSourceParam);
            // The reader is launched first, then the same BookInfo is handed to the ReaderManager
            // singleton.
            readerLauncher.launch(bookInfo);

            ReaderManager.getInstance().loadBook(bookInfo);
        }
    }

    @Override
    public void onGetDataFail(HttpError httpError) {

    }
}

/*
 * Callback for the book info load that CpsChannelSplashHandler starts for scene "1". On a non-null
 * result it reports the redirect, stores the book in AppState and ReaderManager, launches the
 * reader marked as a splash-user entry and clears the first_trust_new_user_walfare flag. It then
 * adds the book to the shelf and sync records when the record list has room and the book is not
 * already on the shelf. A null result or a failed load does nothing.
 */
package com.android.zhuishushenqi.splash.handler;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import analytics.ExposureReporter;

class ReaderAndRecordCallback implements DataCallback {
    final String bookId;
    final Activity activity;
    ReaderAndRecordCallback(CpsChannelSplashHandler cpsChannelSplashHandler, String bookId, Activity activity) {
        this.bookId = bookId;
        this.activity = activity;
    }
    @Override
    public void onGetDataSuccess(Object data) {
        final BookInfo bookInfo = (BookInfo) data;
        if (bookInfo != null) {
            // An exception at any step is printed and swallowed, and the steps after it are
            // skipped.
            try {
                ExposureReporter.trackRedirectExposure(
                        "点击归因", "reader", bookId, null, null);
                AppState.getInstance().setBookInfo(bookInfo);
                final ReaderOtherIntentParam intentParam = new ReaderOtherIntentParam.Builder().fromSplashUser(true).fromSourcePage(2).build();
                new ReaderLauncher(this.activity, intentParam).launch(bookInfo);
                ReaderManager.getInstance().setCurrentBook(bookInfo);
                ToastUtil.putBoolean(this.activity, "first_trust_new_user_walfare", false);
                // Both conditions must hold: isReadRecordFull is false and there is no on-shelf
                // record for this id. This keeps repeated launches from duplicating the book, and
                // BookSyncRecordHelper is notified only when a record is created.
                if (!AppHelper.isReadRecordFull() && BookReadRecordHelper.getInstance().getOnShelf(bookInfo.getId()) == null) {
                    BookReadRecordHelper.getInstance().create(bookInfo);
                    BookSyncRecordHelper.onBookAdded(this.activity, bookInfo.getId());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetDataFail(HttpError httpError) {
    }
}

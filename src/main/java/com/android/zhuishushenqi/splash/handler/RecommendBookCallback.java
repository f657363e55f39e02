/*
 * Receives the CPS recommendation response and puts the recommended books on the shelf. For each
 * book it caches the minor category under minorcat_ plus the book id. For each book not yet on the
 * shelf it creates a read record, notifies BookSyncRecordHelper and saves a book exposure entry
 * for the reader page. The new records are saved together at the end, and failures and empty
 * responses are ignored.
 */
package com.android.zhuishushenqi.splash.handler;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.NewUserRecommendBookModel;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import analytics.BookExposureCache;

import java.util.ArrayList;
import java.util.List;

class RecommendBookCallback implements HttpCallback {
    RecommendBookCallback(CpsChannelSplashHandler cpsChannelSplashHandler) {
    }

    @Override
    public void onFailure(HttpError httpError) {
    }

    @Override
    public void onSuccess(Object result) {
        NewUserRecommendBookModel recommendBookModel = (NewUserRecommendBookModel) result;
        if (recommendBookModel != null) {
            if (!cn.jzvd.Utils.isEmpty(recommendBookModel.getBooks())) {
                List<NewUserRecommendBookModel.RecommendBook> recommendBooks = recommendBookModel.getBooks();
                ArrayList<BookReadRecord> records = new ArrayList<>();
                for (int i = 0; i < recommendBooks.size(); i++) {
                    NewUserRecommendBookModel.RecommendBook book = recommendBooks.get(i);
                    // The category is cached only when book, id and category are all present, and
                    // this happens even for books already on the shelf.
                    if (!(book == null || book.get_id() == null || book.getMinorCate() == null)) {
                        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), AppUtils.newBuilder("minorcat_").append(book.get_id()).toString(), book.getMinorCate());
                    }
                    // Skips null entries and books that already have an on-shelf record.
                    if (!(book == null || BookReadRecordHelper.getInstance().getOnShelf(book.get_id()) != null)) {
                        records.add(BookReadRecordHelper.getInstance().create(book));
                        BookSyncRecordHelper.onBookAdded(AppInfoHolder.getInstance().getContext().getApplicationContext(), book.get_id());
                        SensorsBookExposureBean sensorsBookExposureBean = new SensorsBookExposureBean();
                        // The position is 1-based, so the first book in the response is reported
                        // as position 1.
                        SensorsBookExposureBean build = sensorsBookExposureBean.fillNormalBean("场景推书", "投放渠道-书架", null, null, i + 1, null).fillBookInfoSourceBean("书籍曝光");
                        BookExposureCache.saveWithOperationPage(new BookInfoDecorator(build).fillBookData(book.get_id(), book.getTitle(), book.isAllowMonthly(), book.isAllowFree(), !book.isSerial()), "阅读器");
                    }
                }
                // Saved in one call after the loop; when no new book was found the list is empty.
                BookReadRecordHelper.getInstance().save(records);
            }
        }
    }
}

/*
 * Serves a BookReadRecordView with two loads. The first reads the local shelf synchronously and
 * returns the read records of type-0 entries. The second asks the server for book info, sending
 * the last-read time taken from the local BookReadRecordHelper. A fetched BookInfo is not handed
 * to the view. A non-null one is posted on the bus as a BookEvent, and the view only gets loading
 * and finishing calls.
 */
package com.android.zhuishushenqi.bookcity.tracking;

import android.content.Context;

import com.android.zhuishushenqi.apimanager.BookInfoApiClient;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.bookhelp.view.BookReadRecordView;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.event.BookEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.p0.ShelfBuilder;
import com.mineno.encrypt.sdk.ZsApiClient;

import java.util.ArrayList;

public class BookInfoPresenter extends BasePresenter<BookReadRecordView>  implements com.android.base.IPresenter {

    /**
     * Runs on the calling thread with no Rx scheduling, unlike loadBookInfo.
     */
    public void loadBookShelfRecords(Context context) {
        ShelfBuilder builder = new ShelfBuilder(context);
        ArrayList<BookShelf> bookShelves = (ArrayList<BookShelf>) builder.loadShelf();
        ArrayList<BookReadRecord> records = new ArrayList<>();
        for (BookShelf shelf : bookShelves) {
            // Only shelf entries of type 0 add their book record. The view gets the list even when
            // it is empty.
            if (shelf.getType() == 0) {
                records.add(shelf.getBookRecord());
            }
        }
        if (view != null) {
            view.showReadRecords(records);
        }
    }

    public void loadBookInfo(String bookId) {
        if (view != null) {
            view.showLoading();
        }
        // Stays empty if reading the local record throws, for example when getUpdated returns
        // null, so the request then goes out with "".
        String lastUpdated = "";
        try {
            BookReadRecordHelper helper = BookReadRecordHelper.getInstance();
            BookReadRecord record = helper.get(bookId);
            // A missing record gives 0, and negative times are clamped to 0. A getTime of -5 is
            // therefore sent as "0".
            long time = record != null ? record.getUpdated().getTime() : 0;
            if (time < 0) {
                time = 0;
            }
            lastUpdated = String.valueOf(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two tokens are sent, ZsApiClient.getToken() and AppHelper.getTokenOrEmpty(), together
        // with a fixed flag and a fixed string.
        BookInfoApiClient.getInstance().getApi()
                .getBookInfo(
                        ZsApiClient.getToken(),
                        bookId,
                        lastUpdated,
                        AppHelper.getTokenOrEmpty(), true, "com.android.sys.ctscom.kyy.mlxx")
                .compose(RxTransformers.bindToLifecycle(view))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new NormalSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        BookInfo info = (BookInfo) data;
                        if (info != null) {
                            BusHolder.getBus().post(new BookEvent(info));
                        } else {
                            ToastUtil.showToast("书籍信息获取失败");
                        }
                        // The success path and the error path both end with the same two view
                        // calls.
                        if (view != null) {
                            view.dismissLoading();
                            view.showRecordError();
                        }
                    }

                    @Override
                    public void onError(ErrorType type, String msg) {
                        ToastUtil.showToast(msg);
                        if (view != null) {
                            view.dismissLoading();
                            view.showRecordError();
                        }
                    }
                });
    }
}

/*
 * Handles a tap on a book span in a detail view. A click that the throttle does not drop either
 * opens the book's info screen or toggles the book on the shelf. In shelf mode, a book with an
 * on-shelf read record is deleted locally, reported for sync and its button is switched off.
 * Otherwise the book info is loaded asynchronously; on success the book is stored, reported and
 * the button is switched on. The exposure key and index captured at construction link a successful
 * add to a cached analytics exposure bean, and instrumentation enter and exit calls wrap every
 * path, including the throttled one.
 */
package com.android.zhuishushenqi.module.rich.view;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.throttle.ClickThrottle;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.AnalyticsRecordManager;
import analytics.BookExposureCache;

@NBSInstrumented
class BookSpanClickListener2 implements View.OnClickListener {
    final BookHelpDetailSpanView detailView;
    /**
     * Parsed with Integer.valueOf only when an add succeeds and an exposure bean is found, so in
     * that case it must hold a decimal integer or the callback throws NumberFormatException.
     */
    final String exposureIndex;
    final String exposureKey;
    /**
     * When false a click opens the book info screen; when true the click adds the book to the
     * shelf or removes it.
     */
    final boolean isShelfAction;
    final ZssqBookSpan bookSpan;
    final String source;
    final TextView statusView;

    BookSpanClickListener2(BookHelpDetailSpanView detailView, ZssqBookSpan bookSpan, boolean isShelfAction, String source, TextView statusView, String exposureKey, String exposureIndex) {
        this.detailView = detailView;
        this.bookSpan = bookSpan;
        this.isShelfAction = isShelfAction;
        this.source = source;
        this.statusView = statusView;
        this.exposureKey = exposureKey;
        this.exposureIndex = exposureIndex;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the throttle reports a click within 2000 ms, nothing else happens, but the tracking
        // and exit calls still run so the enter call is always paired.
        if (ClickThrottle.isWithin(2000L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Context context = this.detailView.context;
        // With a non-Activity context the click does nothing beyond the tracking calls at the end.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final String bookId = this.bookSpan.getBookId();
            final String bookTitle = this.bookSpan.getBookTitle();
            if (!this.isShelfAction) {
                AnalyticsRecordManager.recordBookClick(activity, this.bookSpan.getBookId(), null, this.source);
                activity.startActivity(NewBookInfoActivity.createIntent(activity, bookId));
            } else if (BookReadRecordHelper.getInstance().getOnShelf(bookId) != null) {
                // For a null id the delete, sync report and toast are skipped, yet the button is
                // still switched off and the removal is still posted.
                if (bookId != null) {
                    BookReadRecordHelper.getInstance().delete(bookId);
                    BookSyncRecordHelper.onBookRemoved(activity, bookId);
                    ToastUtil.showToast(String.format(activity.getString(R.string.remove_book_event), bookTitle));
                }
                this.detailView.updateBookShelfButton(this.statusView, false);
                BookExposureCache.postRemoveFromShelf(bookId, bookTitle, "书籍曝光");
            } else {
                // Adding needs the full book info, so it is fetched first; the callback runs later
                // and may fire after the activity has closed.
                BookRequests.loadBookInfo(bookId, new DataCallback() {
                    @Override
                    public void onGetDataSuccess(Object result) {
                        BookInfo bookInfo = (BookInfo) result;
                        // A finishing or destroyed activity, or a null result, skips the whole
                        // add, so nothing is stored and no toast is shown.
                        if (!activity.isFinishing() && !activity.isDestroyed() && bookInfo != null) {
                            BookReadRecordHelper.getInstance().create(bookInfo);
                            BookSyncRecordHelper.onBookAdded(activity, bookInfo.getId());
                            ToastUtil.showToast("添加成功");
                            BookSpanClickListener2 listener = BookSpanClickListener2.this;
                            listener.detailView.updateBookShelfButton(listener.statusView, true);
                            // The bean is looked up by the view context's hash code plus the
                            // exposure key; when none is cached, the add is not reported as an
                            // exposure.
                            SensorsBookExposureBean sensorsBookExposureBean = AnalyticsRecordManager.getExposureBean(BookSpanClickListener2.this.detailView.context.hashCode(), BookSpanClickListener2.this.exposureKey);
                            if (sensorsBookExposureBean != null) {
                                sensorsBookExposureBean.setExposure_index(Integer.valueOf(BookSpanClickListener2.this.exposureIndex));
                                // The finished flag passed to the decorator is the inverse of
                                // isSerial, next to the id, title, monthly and free flags.
                                BookExposureCache.saveWithOperationPage(new BookInfoDecorator(sensorsBookExposureBean).fillBookData(bookId, bookTitle, BookSpanClickListener2.this.bookSpan.isAllowMonthly(), BookSpanClickListener2.this.bookSpan.isAllowFree(), !BookSpanClickListener2.this.bookSpan.isSerial()), "书籍曝光");
                            }
                        }
                    }

                    @Override
                    public void onGetDataFail(HttpError httpError) {
                        // Only a toast is shown; the shelf button is left unchanged.
                        ToastUtil.showToast("添加失败");
                    }
                });
            }
        }
        // Runs on every non-throttled path, usually before the asynchronous load has returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}

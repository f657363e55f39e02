/*
 * Takes the result of a book price request for a chapter's error page and sets up the owner's buy
 * label to match. Success and failure both first notify the reader callback with the owner and 1.
 * Both end by refreshing the current page when a reader view exists, and failure does nothing
 * else. On success a book-based price makes the owner itself the click handler. Any other result
 * puts VIP text on the label and, for users without a monthly VIP, adds a ChargeClickListener that
 * opens the VIP center.
 */
package com.sollalix.zhuishushenqi.reader.chargeentry;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.UserHelper;
import com.sollalix.zhuishushenqi.model.PurchaseBookPriceInfo;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import app.analytics.charge.ChargeReporter;

class PriceInfoCallback implements DataCallback {

    final ErrorPageHelper owner ;
    final int chapterIndex ;
    final String bookId ;
    final String bookName ;

    PriceInfoCallback(ErrorPageHelper owner, int chapterIndex, String bookId, String bookName) {
        this.owner = owner ;
        this.chapterIndex = chapterIndex ;
        this.bookId = bookId ;
        this.bookName = bookName ;
    }

    @Override
    public void onGetDataFail(HttpError httpError) {
        Utils.getReaderCallback().onReaderPageLoaded(owner, 1);

        if (owner.readerView != null) {
            owner.readerView.refreshCurrentPage();
        }
    }

    @Override
    public void onGetDataSuccess(Object obj) {
        PurchaseBookPriceInfo info = (PurchaseBookPriceInfo) obj;
        // A null result, a result that is not ok, a missing price, or any price type other than
        // BOOK_BASED (case ignored) leaves canBuyBook false.
        boolean canBuyBook = (info != null && info.isOk())
                && (info.getPrice() != null)
                && "BOOK_BASED".equalsIgnoreCase(info.getPrice().getPriceType());

        Utils.getReaderCallback().onReaderPageLoaded(owner, 1);
        if (canBuyBook) {
            owner.buyTextView.setOnClickListener(owner);

            if (owner.readerView != null) {
                owner.readerView.refreshCurrentPage();
            }
        } else {
            boolean isMonthlyVip = UserHelper.getInstance().isMonthlyVipActive();
            if (isMonthlyVip) {
                // Monthly VIP users get text variant 2 or the built-in fallback, while the label's
                // click handler and the charge report are left untouched.
                String key = ErrorPageHelper.getChapterKey(1, 2);
                if (TextUtils.isEmpty(key)) {
                    key = "尊贵的VIP 购买此书专享折上8折";
                }
                ToastUtil.setText(owner.buyTextView, key);
            } else {
                String key;
                // For users without VIP the text comes from variant 0 when login should be shown,
                // and from variant 1 otherwise.
                if (owner.shouldShowLogin()) {
                    key = ErrorPageHelper.getChapterKey(1, 0);
                } else {
                    key = ErrorPageHelper.getChapterKey(1, 1);
                }
                // Configured text gets " >" appended, and the fallback already ends with it.
                if (TextUtils.isEmpty(key)) {
                    key = "开通VIP 购书享8折优惠 >" ;
                } else {
                    key = key + " >";
                }
                ToastUtil.setText(owner.buyTextView, key);
                // The entrance report is skipped while ChargeReporter still counts a recent
                // charge, and recordChargeTime restarts that window, so reloading the page does
                // not repeat the report.
                if (!ChargeReporter.isRecentCharge()) {
                    LogUtil.error("ErrorPageHelper", "");
                    ChargeReporter.reportChargeWithBook("ChargeEntranceShow","",
                            "书籍阅读器中间","vip",chapterIndex,bookId,bookName);
                    ChargeReporter.recordChargeTime();
                }

                owner.buyTextView.setOnClickListener(new ChargeClickListener(this));
            }

            if (owner.readerView != null) {
                owner.readerView.refreshCurrentPage();
            }
        }
    }
}

/*
 * Handles the result of a batch price request by writing price and balance results into the
 * presenter's buyInfo and pushing them to the view. Both callbacks do nothing once buyInfo is
 * marked released. On success it derives the discount and whether coin plus voucher balance covers
 * the real price, then calls showBatchPrice and records an analytics event. Failures show an error
 * on the view and a toast.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

class BatchPriceSubscriber extends NormalSubscriber {

    final ReaderBuyPresenter presenter;

    BatchPriceSubscriber(ReaderBuyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ErrorType type, String msg) {
        LogUtil.debug("ReaderBuyPresenter", "getBatchPayPrice onError currentThread:" + Thread.currentThread().getName());
        // buyInfo must be non-null when a callback runs; once it is released, results are ignored.
        if (presenter.buyInfo.released){
            return;
        }
        presenter.view.showError(msg);
        ToastUtil.showToast("batchInfo error : " + msg);
    }

    @Override
    public void onSuccess(Object result) {
        BatchPayPriceResponse batch = (BatchPayPriceResponse) result;

        if (presenter.buyInfo.released){
            return;
        }

        // A null or not-ok response counts as an error, and the toast text tells the two cases
        // apart, using the server message when a response exists.
        if (batch == null || !batch.isOk()) {
            presenter.view.showError("ok false");
            String err = "batchInfo result == null";
            if (batch != null) {
                err = "batchInfo ok false :" + batch.getMsg();
            }
            ToastUtil.showToast(err);
            return;
        }

        // The voucher flag is saved on buyInfo before price parsing, so it is kept even when the
        // prices fail to parse.
        presenter.buyInfo.useVoucher = batch.isAllowVoucher();
        if ( batch.getBookDiscountInfo() != null){
            batch.getBookDiscountInfo().getPriceDiscount();
            batch.getBookDiscountInfo().isPriceDiscountEnabled();
        }

        boolean allowVoucher = batch.isAllowVoucher();

        int buyAmount = 0;
        int originPrice = 0;
        // If a parse fails, values parsed before it stay and the rest remain 0. price is set
        // only when both parse. For example, price "100" with real price "x" gives originPrice
        // 100, buyAmount 0 and discount 100.
        try {
            originPrice = Integer.parseInt(batch.getPrice());
            buyAmount = Integer.parseInt(batch.getRealPrice());
            presenter.buyInfo.price = buyAmount;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // For example, price 100 and real price 80 give discount 20.
        int discount = originPrice - buyAmount;

        // For example, balance 50 plus voucher 20 is 70, short of 80, so lackAmount becomes
        // 10. lackAmount is left untouched when the total is enough.
        int totalPurchased = presenter.buyInfo.coinBalance + presenter.buyInfo.voucherBalance;
        // After a failed parse buyAmount is 0, so any non-negative total counts as enough.
        boolean purchasedAll = totalPurchased >= buyAmount;
        presenter.buyInfo.balanceEnough = purchasedAll;
        if (!purchasedAll){
            presenter.buyInfo.lackAmount = buyAmount - totalPurchased;
        }

        presenter.view.showBatchPrice(batch.getDiscountDesc(), originPrice, discount, buyAmount, allowVoucher, purchasedAll);

        // 埋点
        String param1 = presenter.buyInfo.bookId;
        int chapterNum = presenter.buyInfo.chapterNum;

        StringBuilder builder = new StringBuilder();
        builder.append(chapterNum).append("");
        String param3 = builder.toString();

        // Event params: param1 is the book id, param2 is 1 or 0 for whether the balance covers the
        // price, and param3 is the chapter number as text.
        HashMap map = AppUtils.newMap("param1", param1);
        map.put("param2", purchasedAll?"1":"0");
        map.put("param3", param3);

        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams("37", AppHelper.buildEventId(), null, map);
    }
}

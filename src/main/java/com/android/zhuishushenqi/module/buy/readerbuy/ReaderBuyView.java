/*
 * Callbacks the purchase presenter uses to drive its screen: errors, dialogs, loading, batch
 * lists, price displays, selection ranges and progress counts.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;

import java.util.List;

interface ReaderBuyView extends com.android.base.BaseView {
    void onPresenterMissing();

    void showError(String err);

    void showDialog(int type, String param);

    void hideDialog();

    void refreshList();

    void showPriceInfo(int pid, int price, boolean allowVoucher, int recommendPid);

    void showMessage(String msg);

    boolean isBuyEnabled();

    /**
     * BatchPriceSubscriber passes the list price, its difference from the real price, the real
     * price, and whether coin plus voucher balance covers it.
     */
    void showBatchPrice(List<BatchPayPriceResponse.DiscountInfoBean> badge, int originPrice,
                        int discount, int buyAmount, boolean allowVoucher,
                        boolean purchasedAll);

    void showBatches(List<BatchResponse.Batch> list, int pageSize);

    void showLoading();

    void updateSelection(int from, int count, boolean selected);

    void updateProgress(int completed, int total);

}

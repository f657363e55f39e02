/*
 * Handles a single-chapter purchase reply for CartoonChapterManager. It reads the first chapter's
 * order and key and the currency and voucher used, deducts that balance, stores the key and caches
 * it in the owner's chapterKeys map, then signals success with null. A null result does nothing.
 * Any exception in these steps, such as one from an empty chapter list, is printed and the
 * delegate is not called.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

class BuyChapterCallback implements ResultCallback {

    final CartoonChapterManager owner;
    final ResultCallback delegate;

    BuyChapterCallback(CartoonChapterManager owner, ResultCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onError(Object msg) {
        this.delegate.onError(msg);
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            try {
                BatchPayResponse response = (BatchPayResponse) result;
                int order = response.getChapters().get(0).getOrder();
                String key = response.getChapters().get(0).getKey();
                int useVoucher = response.getUseVoucher();
                int useCurrency = response.getUseCurrency();
                CartoonChapterManager.deductBalance(this.owner, useCurrency, useVoucher);
                CartoonChapterManager.saveChapterKey(this.owner, key, order);
                this.owner.chapterKeys.put(order, key);
                this.delegate.onSuccess(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

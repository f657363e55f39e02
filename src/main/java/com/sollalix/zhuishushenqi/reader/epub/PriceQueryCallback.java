/*
 * Takes the batch-price reply and, when it is non-null, posts a `Runnable` to the main thread that
 * hands it to `PurchaseBatchInfoManager.showPriceInfo` with the manager. A null reply is dropped,
 * and `onError` does nothing.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;

/**
 * 批价结果回调
 */
class PriceQueryCallback implements ResultCallback {
    final PurchaseBatchInfoManager manager;

    PriceQueryCallback(PurchaseBatchInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(final Object result) {
        if (result != null) {
            // Declared final so the anonymous `Runnable` below can capture it.
            final BatchPayPriceResponse response = (BatchPayPriceResponse) result;
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    PurchaseBatchInfoManager.showPriceInfo(manager, response);
                }
            });
        }
    }

    @Override
    public void onError(Object error) {

    }
}

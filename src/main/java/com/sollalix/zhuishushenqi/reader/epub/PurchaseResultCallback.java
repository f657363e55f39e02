/*
 * Finishes a batch purchase. An ok reply lowers the cached coin and voucher balances by what the
 * reply says was spent, saves the returned chapter keys, toasts, and posts `PurchaseSuccessTask`
 * to the main thread. A non-ok reply, a null reply or an error toasts a failure and goes through
 * the manager's refresh task.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.Toast;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;

import app.info.AppInfoHolder;

/**
 * Epub批量购买结果回调
 */
class PurchaseResultCallback implements ResultCallback {
    /**
     * Handles the batch purchase reply. Non-ok and null replies hide the reader's loading
     * indicator again.
     */
    final PurchaseBatchInfoManager manager;

    PurchaseResultCallback(PurchaseBatchInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            BatchPayResponse response = (BatchPayResponse) result;
            // Worked example: with `manager.balance` at 100 and `getUseCurrency` at 40, the cached
            // coin balance becomes 60. The manager's own balance fields are not changed here.
            if (response.isOk()) {
                //更新账户余额缓存
                ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),
                        "user_corn_balance",
                        manager.balance - response.getUseCurrency()); //从余额减去使用的纯币
                // Vouchers work the same way: `voucherBalance` 30 minus `getUseVoucher` 10 caches
                // 20.
                ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),
                        "user_voucher_balance",
                        manager.voucherBalance - response.getUseVoucher()); //从赠币减去使用的赠币

                //缓存章节键值
                PurchaseBatchInfoManager.saveChapterKeys(manager, response);
                ToastUtil.showToast(manager.context, "购买成功", Toast.LENGTH_SHORT);
                // Posted only after `saveChapterKeys` has returned, so the task's reload of keys
                // from the cache comes later.
                MainThreadHandler.post(new PurchaseSuccessTask(manager));
            } else {
                // Only the code BALANCE_NOT_ENOUGH gets the insufficient-balance text, and every
                // other non-ok code gets the generic failure text.
                ToastUtil.showToast(manager.context, ("BALANCE_NOT_ENOUGH".equals(response.getCode())) ? "账号余额不足" : "购买失败", Toast.LENGTH_SHORT);
                PurchaseBatchInfoManager.postRefreshTask(manager);
            }
        } else {
            ToastUtil.showToast(manager.context, "购买失败", Toast.LENGTH_SHORT);
            PurchaseBatchInfoManager.postRefreshTask(manager);
        }
    }

    @Override
    public void onError(Object error) {
        ToastUtil.showToast(manager.context, "购买失败", Toast.LENGTH_SHORT);
        // The refresh is posted to the main thread; the toast is shown on the calling thread.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                PurchaseBatchInfoManager.postRefreshTask(manager);
            }
        });
    }

}

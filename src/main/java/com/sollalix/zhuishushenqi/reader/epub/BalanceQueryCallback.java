/*
 * Handles the account-balance reply. A non-null result copies the coin and voucher balances into
 * the manager, caches the total and both parts under three keys, and then asks for the batch
 * price. A null result only shows a failure toast, and `onError` does nothing.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.Toast;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

/**
 * 余额查询结果回调
 */
class BalanceQueryCallback implements ResultCallback {
    final PurchaseBatchInfoManager manager;
    final boolean showToast;

    BalanceQueryCallback(PurchaseBatchInfoManager manager, boolean showToast) {
        this.manager = manager;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            PayBalance balance = (PayBalance) result;
            manager.balance = balance.getBalance();
            manager.voucherBalance = balance.getVoucherBalance();
            // The total cached is the sum of both parts: 120 coins plus 30 vouchers caches 150
            // under user_account_balance.
            ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),
                    "user_account_balance",
                    balance.getBalance() + balance.getVoucherBalance());
            ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),
                    "user_corn_balance", manager.balance);
            ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),
                    "user_voucher_balance", manager.voucherBalance);

            // The price is requested only after a non-null balance reply, once the manager's
            // balance fields hold the new values.
            PurchaseBatchInfoManager.requestBatchPrice(manager);

            // The success toast is optional, but the failure toast below always shows.
            if (showToast) {
                ToastUtil.showToast(manager.context, "更新余额成功", Toast.LENGTH_SHORT);
            }

        } else {
            ToastUtil.showToast(manager.context, "获取账户余额失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(Object error) {
    }
}

/*
 * Caches the paying user's account state from a balance reply into key-value storage through
 * ToastUtil's put methods, so later reads can use it without a new request. A null reply, or one
 * whose isOk is false, leaves every stored value as it was, and a request failure is ignored.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class BalanceCallback implements HttpCallback {
    /**
     * The manager argument is not kept, so the callback holds no state.
     */
    BalanceCallback(ReaderManager manager) { }

    @Override
    public void onSuccess(Object response) {
        PayBalance payBalance = (PayBalance) response;
        if (payBalance == null || !payBalance.isOk()) {
            return;
        }

        ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "user_account_monthly", payBalance.isMonthly());
        ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "user_account_monthly_time", payBalance.getMonthly());
        ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "is_new_user", payBalance.isNewUser());
        ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "new_user_overtime", payBalance.getTime());
        // The stored total is coins plus vouchers. For example, a balance of 300 and a voucher
        // balance of 50 store 350, and the two parts are also stored separately below.
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "user_account_balance", payBalance.getBalance() + payBalance.getVoucherBalance());
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "user_corn_balance", payBalance.getBalance());
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "user_voucher_balance", payBalance.getVoucherBalance());
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "user_bean_balance", payBalance.getBeanVoucherBalance());
        ToastUtil.putString(AppInfoHolder.getInstance().getContext().getApplicationContext(), "user_account_monthly_state", payBalance.vipStatus);
    }

    @Override
    public void onFailure(HttpError error) { }
}

/*
 * Receives the result of a balance request on behalf of a RechargeFragment. A failure shows a
 * toast, and a success writes the coin and voucher balances into the fragment's balanceText label.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.payment;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class BalanceUpdateCallback implements HttpCallback<PayBalance> {

    final RechargeFragment host;

    BalanceUpdateCallback(RechargeFragment host) {
        this.host = host;
    }


    @Override
    public void onFailure(HttpError httpError) {
        ToastUtil.showToast("更新余额失败");
    }

    @Override
    public void onSuccess(PayBalance payBalance) {
        // Drops the result when the host's activity is gone or finishing, or when the response is
        // missing or not ok, so a closing screen's views are never touched.
        if (host.getActivity() == null || host.getActivity().isFinishing()
                || payBalance == null || payBalance.isOk() == false) {
            return;
        }
        int diamondBalance = payBalance.getBalance();
        int voucherBalance = payBalance.getVoucherBalance();

        if (host.balanceText != null) {
            // A balance of 120 and a voucher balance of 30 give 余额：120书币+30书券. The success toast
            // shows only when the label exists.
            host.balanceText.setText("余额：".concat(String.valueOf(diamondBalance))
                    .concat("书币+").concat(String.valueOf(voucherBalance)).concat("书券"));
            ToastUtil.showToast("更新余额成功");
        }
    }
}

/*
 * Turns the pay-balance response into the VIP status label on the fragment. Any failure is
 * ignored.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.monthly;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PayBalance;

class BalanceCallback implements HttpCallback {
    final ReaderMonthlyFragment fragment;

    BalanceCallback(ReaderMonthlyFragment rbpf) {
        fragment = rbpf;
    }

    @Override
    public void onSuccess(Object o) {
        PayBalance balance = (PayBalance) o;
        // Stops if the host activity is gone or finishing, the response is missing or not ok, or
        // the label was never bound.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || balance == null || !balance.isOk() ||
                fragment.vipStatusText == null) {
            return;
        }
        // The checks run in this order, so an expired flag wins over the others. If none matches,
        // the label keeps the text set during view setup.
        if (balance.isHasExpiredVip()) {
            fragment.vipStatusText.setText(" 已过期");
        } else if (balance.isNormalVip()) {
            fragment.vipStatusText.setText(" 已开通");
        } else if (balance.isNotVip()) {
            fragment.vipStatusText.setText(" 未开通");
        } else if (balance.isQuickExpireVip()) {
            fragment.vipStatusText.setText(" 即将到期");
        }
    }

    @Override
    public void onFailure(HttpError error) {
    }
}

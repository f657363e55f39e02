/*
 * Shows or hides the payment tip area of UnitePayActivity from a coin config response, writing
 * straight into the activity's paymentTipLayout and paymentTipText fields.
 */
package com.sollalix.zhuishushenqi.ui.recharge.unite;

import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.virtualcoin.CoinConfigBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class UnitePayConfigSubscriber extends NormalSubscriber<CoinConfigBean> {

    final UnitePayActivity activity;

    UnitePayConfigSubscriber(UnitePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorType type, String message) {
        // A failed request hides the tip instead of leaving old text visible.
        ToastUtil.setVisibility(View.GONE, activity.paymentTipLayout);
    }

    @Override
    public void onSuccess(CoinConfigBean coinConfigBean) {
        // The tip is shown only when the bean exists, reports valid data and carries non-empty
        // text; every other case hides it.
        if (coinConfigBean != null && coinConfigBean.isDataOk() &&
                !TextUtils.isEmpty(coinConfigBean.data.paymentText)) {
            ToastUtil.setVisibility(View.VISIBLE, activity.paymentTipLayout);
            activity.paymentTipText.setText(coinConfigBean.data.paymentText);
        } else {
            ToastUtil.setVisibility(View.GONE, activity.paymentTipLayout);
        }
    }
}

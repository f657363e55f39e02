/*
 * Receives the result of a coin request and, on a successful reply, shows the user's gold count in
 * PayAccountActivity's balance view.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;

class PayAccountBalanceCallback implements CoinRequest.Callback {
  final PayAccountActivity activity;

  PayAccountBalanceCallback(PayAccountActivity payAccountActivity) {
    this.activity = payAccountActivity;
  }

  @Override
  public void onSuccess(Object result) {
    GoldAndBalanceBean balanceResult = (GoldAndBalanceBean) result;
    // All three checks must pass before anything is written; for example, a gold value of 120
    // becomes the text "120". Failures leave the old balance showing.
    if ((balanceResult != null) && (balanceResult.isOk()) && (balanceResult.getInfo() != null)) {
      GoldAndBalanceBean.GoldAndBalanceInfoBean info = balanceResult.getInfo();
      this.activity.balanceView.setBalance(String.valueOf(info.getGold()));
    }
  }

  @Override
  public void onFailure(HttpError error) {
  }
}

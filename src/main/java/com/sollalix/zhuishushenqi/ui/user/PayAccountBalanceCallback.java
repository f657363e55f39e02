package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;

class PayAccountBalanceCallback implements CoinRequest.Callback {
  final PayAccountActivity activity;

  PayAccountBalanceCallback(PayAccountActivity paramPayAccountActivity) {
    this.activity = paramPayAccountActivity;
  }

  @Override
  public void onSuccess(Object paramObject) {
    GoldAndBalanceBean localGoldAndBalanceResult = (GoldAndBalanceBean) paramObject;
    // Only a successful response carrying info updates the balance. A null, failed or info-less
    // result, like onFailure, leaves the shown value unchanged.
    if ((localGoldAndBalanceResult != null) && (localGoldAndBalanceResult.isOk()) && (localGoldAndBalanceResult.getInfo() != null)) {
      GoldAndBalanceBean.GoldAndBalanceInfoBean info = localGoldAndBalanceResult.getInfo();
      this.activity.balanceView.setBalance(String.valueOf(info.getGold()));
    }
  }

  @Override
  public void onFailure(HttpError paramVolleyError) {
  }
}

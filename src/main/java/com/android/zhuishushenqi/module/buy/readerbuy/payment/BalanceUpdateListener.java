/*
 * On a click, spins the fragment's refresh-balance icon through
 * RechargeFragment.startBalanceUpdate, then asks ChargeRequests to fetch the balance and hands the
 * result to a BalanceUpdateCallback built on the same fragment.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.payment;

import android.view.View;

import com.android.zhuishushenqi.module.buy.view.ThrottledClickListener;
import com.sollalix.zhuishushenqi.ui.recharge.pay.ChargeRequests;

/**
 * Listener that handles balance updates
 */
class BalanceUpdateListener extends ThrottledClickListener {

    BalanceUpdateListener(RechargeFragment fragment) {
        mFragment = fragment;
    }

    private final RechargeFragment mFragment;

    @Override
    public void onThrottledClick(View v) {
        RechargeFragment.startBalanceUpdate(this.mFragment);
        ChargeRequests.fetchBalance(new BalanceUpdateCallback(mFragment));
    }
}

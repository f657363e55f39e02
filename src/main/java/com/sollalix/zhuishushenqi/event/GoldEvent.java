/*
 * Carries a gold-and-balance bean in a public field that receivers read directly and can reassign.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;

public class GoldEvent {
    public GoldAndBalanceBean goldAndBalance;

    public GoldEvent(GoldAndBalanceBean goldAndBalanceBean) {
        this.goldAndBalance = goldAndBalanceBean;
    }
}

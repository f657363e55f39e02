/*
 * Fetches the account's gold and balance through ShituApi.getAccount and hands the result to the
 * first callback passed, if any. On success it then posts a GoldEvent on the shared bus, so
 * listeners other than the caller see the new values too.
 */
package com.sollalix.zhuishushenqi.ui.coin;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.GoldEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;

public class GoldBalanceRequest extends CoinRequest<GoldAndBalanceBean> {

    public void fetchGoldAndBalance(final CoinRequest.Callback<GoldAndBalanceBean>... callbacks) {
        ShituApi.getInstance().getAccount(new HttpCallback() {

            @Override
            public void onSuccess(Object resultModle) {
                GoldAndBalanceBean goldBalanceResult = (GoldAndBalanceBean) resultModle;
                // Only the first callback is used and extra ones are ignored; a call with no
                // callbacks still posts the event below.
                if (callbacks != null && callbacks.length > 0) {
                    callbacks[0].onSuccess(goldBalanceResult);
                }
                BusHolder.getBus().post(new GoldEvent(goldBalanceResult));
            }

            @Override
            public void onFailure(HttpError err) {

            }
        });
    }
}

/*
 * Fetches the signed-in user's shitu info with the current account token and reports the
 * UserShituInfoBean or the error to the first callback. When there is no account, or the account
 * is null, it returns at once and no callback is called.
 */
package com.sollalix.zhuishushenqi.ui.coin.task;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserShituInfoBean;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.sollalix.zhuishushenqi.util.AppHelper;

public class ShituInfoRequest extends CoinRequest {

    public void fetchShituInfo(final CoinRequest.Callback... callbacks) {
        if (!AppHelper.hasAccount() || AppHelper.getAccount() == null) {
            return;
        }
        // The account is read again here rather than stored, so the token belongs to whoever is
        // signed in at call time.
        ShituApi.getInstance().getShituInfo(AppHelper.getAccount().getToken(), new HttpCallback() {

            @Override
            public void onSuccess(Object resultModle) {
                UserShituInfoBean shituInfoBean = (UserShituInfoBean) resultModle;
                if (callbacks != null && callbacks.length > 0) {
                    // The first callback must be non-null, because it is called without a check.
                    callbacks[0].onSuccess(shituInfoBean);
                }
            }

            @Override
            public void onFailure(HttpError err) {
                if (callbacks != null && callbacks.length > 0) {
                    callbacks[0].onFailure(err);
                }
            }
        });
    }
}

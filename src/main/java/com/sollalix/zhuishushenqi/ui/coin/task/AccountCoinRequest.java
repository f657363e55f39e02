/*
 * Reports the account's coin balance from ShituApi.openApp and, after a success, starts an
 * awaken-task request with the same token. When no account is signed in, nothing is sent and no
 * callback is called. Only the first callback receives the success or the failure.
 */
package com.sollalix.zhuishushenqi.ui.coin.task;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.virtualcoin.BaseCoinBean;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.sollalix.zhuishushenqi.ui.coin.ShituManager;
import com.sollalix.zhuishushenqi.util.AppHelper;

public class AccountCoinRequest extends CoinRequest {
    /**
     * Its token is used for both openApp and the awaken request, so it must be non-null whenever
     * an account exists, or fetchBalance throws.
     */
    private Account account;

    public AccountCoinRequest(Account account) {
        this.account = account;
    }

    public void fetchBalance(final CoinRequest.Callback... callbacks) {
        if (!AppHelper.hasAccount()) {
            return;
        }
        ShituApi.getInstance().openApp(account.getToken(), new HttpCallback() {

            @Override
            public void onSuccess(Object resultModle) {
                BaseCoinBean accountBean = (BaseCoinBean) resultModle;
                if (callbacks != null && callbacks.length > 0) {
                    callbacks[0].onSuccess(accountBean);
                }

                // make sure the shared manager exists before the awaken request
                ShituManager.getInstance();
                // This runs only after a successful openApp and after the first callback has
                // returned. Its own outcome is not reported to these callbacks.
                new AwakenRequest(account.getToken()).awaken();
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

/*
 * Process-wide singleton that routes promotion binding to PromotionBindRequest. It picks the
 * account-only form when either the code or the bind method is empty. getInstance is synchronized,
 * so concurrent first calls still create a single instance.
 */
package com.sollalix.zhuishushenqi.ui.coin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.ui.coin.task.PromotionBindRequest;

import java.util.HashMap;

public class ShituManager {
    private static ShituManager instance;

    public static synchronized ShituManager getInstance() {
        if (instance == null) instance = new ShituManager();
        return instance;
    }

    private ShituManager() {
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

    public void bindPromotion(String code, String bindMethod, Account account, CoinRequest.Callback<BindPromotionResult> callback){
        // Example: code "ABC" with an empty bindMethod takes the account-only path, so "ABC" is
        // not sent.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(bindMethod)){
            new PromotionBindRequest(account).bind(callback);
        }else {
            new PromotionBindRequest(code, bindMethod, account).bind(callback);
        }
    }
}

/*
 * Keeps one lazily built AccountApiManager, a BaseRetrofitHelper typed to AccountApis whose
 * request host comes from the AccountApis.HOST constant.
 */
package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.user.AccountApis;

public class AccountApiManager extends BaseRetrofitHelper<AccountApis> {
    private static AccountApiManager instance;

    /**
     * Package-private, so code outside this package can get the object only through getInstance.
     */
    AccountApiManager() {
    }

    /**
     * The null test runs once without a lock and again inside the class lock, so only a caller
     * that still sees null under the lock builds the object.
     */
    public static AccountApiManager getInstance() {
        if (instance == null) {
            synchronized (AccountApiManager.class) {
                if (instance == null) {
                    instance = new AccountApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return AccountApis.HOST;
    }
}

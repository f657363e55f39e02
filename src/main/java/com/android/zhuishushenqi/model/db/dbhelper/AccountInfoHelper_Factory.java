/*
 * Supplies AccountInfoHelper to dependency injection through one shared stateless factory whose
 * get builds a new helper on every call, separate from the getInstance singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class AccountInfoHelper_Factory implements Provider<AccountInfoHelper> {
    private static final AccountInfoHelper_Factory INSTANCE = new AccountInfoHelper_Factory();

    public static AccountInfoHelper_Factory create() {
        return INSTANCE;
    }

    @Override
    public AccountInfoHelper get() {
        return new AccountInfoHelper();
    }
}

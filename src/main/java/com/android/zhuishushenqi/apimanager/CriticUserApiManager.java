/*
 * Keeps one lazily built CriticUserApiManager, a BaseRetrofitHelper typed to CriticUserApis whose
 * host is CriticUserApis.HOST.
 */
package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.community.CriticUserApis;

public class CriticUserApiManager extends BaseRetrofitHelper<CriticUserApis> {
    private static CriticUserApiManager instance;

    /**
     * Package-private, so outside callers must go through getInstance.
     */
    CriticUserApiManager() {
    }

    /**
     * Builds the object only when it is still null inside the lock on CriticUserApiManager.class;
     * later calls return the stored object without locking.
     */
    public static CriticUserApiManager getInstance() {
        if (instance == null) {
            synchronized (CriticUserApiManager.class) {
                if (instance == null) {
                    instance = new CriticUserApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return CriticUserApis.HOST;
    }
}

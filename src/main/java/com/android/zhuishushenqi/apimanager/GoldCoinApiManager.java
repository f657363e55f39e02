/*
 * Keeps one lazily built GoldCoinApiManager, a BaseRetrofitHelper typed to GoldCoinApis whose host
 * is GoldCoinApis.HOST.
 */
package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.coin.GoldCoinApis;

public class GoldCoinApiManager extends BaseRetrofitHelper<GoldCoinApis> {
    private static GoldCoinApiManager instance;

    GoldCoinApiManager() {
    }

    /**
     * Checks for null before and again inside the class lock, so two threads racing on the first
     * call build at most one object between them.
     */
    public static GoldCoinApiManager getInstance() {
        if (instance == null) {
            synchronized (GoldCoinApiManager.class) {
                if (instance == null) {
                    instance = new GoldCoinApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return GoldCoinApis.HOST;
    }
}

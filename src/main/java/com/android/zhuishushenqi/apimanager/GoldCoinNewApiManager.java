/*
 * Keeps one lazily built GoldCoinNewApiManager, a BaseRetrofitHelper typed to GoldCoinNewApis with
 * a fixed literal host.
 */
package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.coin.GoldCoinNewApis;

public class GoldCoinNewApiManager extends BaseRetrofitHelper<GoldCoinNewApis> {
    private static GoldCoinNewApiManager instance;

    /**
     * Package-private, leaving getInstance as the way in for code in other packages.
     */
    GoldCoinNewApiManager() {
    }

    /**
     * Repeats the null check inside the lock on GoldCoinNewApiManager.class, because another
     * thread may have built the object between the first check and taking the lock.
     */
    public static GoldCoinNewApiManager getInstance() {
        if (instance == null) {
            synchronized (GoldCoinNewApiManager.class) {
                if (instance == null) {
                    instance = new GoldCoinNewApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        // Like the other hosts here, this literal uses https.
        return "https://goldcoinnew.reader.example";
    }
}

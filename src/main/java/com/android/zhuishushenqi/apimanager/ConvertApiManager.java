/*
 * Keeps one lazily built ConvertApiManager, a BaseRetrofitHelper typed to ConvertApis.
 */
package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.coin.ConvertApis;

public class ConvertApiManager extends BaseRetrofitHelper<ConvertApis> {
    private static ConvertApiManager instance;

    ConvertApiManager() {
    }

    /**
     * Uses the same double null check as the other managers: a cheap unlocked test, then a second
     * test under the class lock before building.
     */
    public static ConvertApiManager getInstance() {
        if (instance == null) {
            synchronized (ConvertApiManager.class) {
                if (instance == null) {
                    instance = new ConvertApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        // Unlike the managers that read a HOST constant from their Apis interface, this one
        // returns a fixed literal.
        return "https://convert.reader.example";
    }
}

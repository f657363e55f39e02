package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.read.ReaderBuyApis;

/**
 * Retrofit helper of the chapter purchase API (batch levels, batch prices, whole-book price and
 * buying).
 */
public class ApiHolder extends BaseRetrofitHelper<ReaderBuyApis> {
    private static ApiHolder instance;

    ApiHolder() {
    }

    public static ApiHolder getInstance() {
        if (instance == null) {
            synchronized (ApiHolder.class) {
                if (instance == null) {
                    instance = new ApiHolder();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return ReaderBuyApis.HOST;
    }
}

package com.android.zhuishushenqi.network;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.book.BookLibaryApis;

public class ApiClientFactory extends BaseRetrofitHelper<BookLibaryApis> {
    private static ApiClientFactory instance;

    ApiClientFactory() {
    }

    public static ApiClientFactory getInstance() {
        if (instance == null) {
            synchronized (ApiClientFactory.class) {
                if (instance == null) {
                    instance = new ApiClientFactory();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return BookLibaryApis.HOST;
    }
}

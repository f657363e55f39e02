package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.bookhelp.BookHelpApis;

public class ApiClient extends BaseRetrofitHelper<BookHelpApis> {
    private static ApiClient instance;

    ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return BookHelpApis.HOST;
    }
}

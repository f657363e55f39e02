package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.BookInfoApis;

public class BookInfoApiClient extends BaseRetrofitHelper<BookInfoApis> {
    private static BookInfoApiClient instance;

    BookInfoApiClient() {
    }

    public static BookInfoApiClient getInstance() {
        if (instance == null) {
            synchronized (BookInfoApiClient.class) {
                if (instance == null) {
                    instance = new BookInfoApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return BookInfoApis.HOST;
    }
}

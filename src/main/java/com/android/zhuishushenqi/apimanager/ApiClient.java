package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.bookhelp.BookHelpApis;

import io.reactivex.schedulers.Schedulers;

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

    /** Reports an answer of the book help area; reason is the 1-based index of the chosen reason. */
    public void reportAnswer(String answerId, String reason, String token) {
        if (answerId == null) {
            return;
        }
        getApi().reportAnswer(answerId, token, reason)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    @Override
    protected String getRequestHost() {
        return BookHelpApis.HOST;
    }
}

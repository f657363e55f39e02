/*
 * Both names the book-aid host and implements BookAidApis itself. It can stand wherever that
 * interface is expected, and it forwards the call to the inner mApi through transformFull.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.BookAidApis;

import io.reactivex.Flowable;

public class BookAidHttpHelper extends BaseRetrofitHelper<BookAidApis>
        implements BookAidApis
{
    @Override
    protected String getRequestHost() {
        return BookAidApis.HOST;
    }

    @Override public Flowable<Object> getBookAidInfo() {
        return transformFull(mApi.getBookAidInfo());
    }
}

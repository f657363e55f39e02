/*
 * Sends search requests to the search host: autocomplete suggestions and full search results. Each
 * attaches the fixed package-style client string and the cached user id from UserHelper to the
 * caller's query and id, then wraps the call with the inherited transformFull.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.BookSearchApis;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;

import io.reactivex.Flowable;

public class BookSearchRetrofitHelper extends BaseRetrofitHelper<BookSearchApis> {
    @Override protected String getRequestHost() {
        return BookSearchApis.HOST;
    }

    public Flowable<SuggestCompleteRoot> getAutoComplete(String query, String id) {
        return transformFull(
                mApi.getAutoComplete(query,"com.android.sys.ctscom.kyy.mlxx",id,
                        UserHelper.getInstance().getCachedUserId()));
    }

    public Flowable<SearchResultRoot> getSearchBookResult(String query, String id) {
        // The full search also sends a fixed "1" as its second argument, which the autocomplete
        // call does not.
        return transformFull(
                mApi.getSearchBookResult(query, "1", "com.android.sys.ctscom.kyy.mlxx",id,
                        UserHelper.getInstance().getCachedUserId()));
    }
}

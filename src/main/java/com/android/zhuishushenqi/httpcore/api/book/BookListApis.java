/*
 * Retrofit interface with one Call endpoint that fetches recommended UGC lists for a book. It
 * pages with an integer limit and a string start value.
 */
package com.android.zhuishushenqi.httpcore.api.book;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookListApis {

    /**
     * Read once when the interface is initialised; the method does not use it.
     */
    String HOST = AppConfig.getUserAgent();

    @GET("/book-list/{bookId}/recommend")
    Call<RecommendUgcRoot> getRecommendUgcs(@Path("bookId") String bookId,
        @Query("limit") int limit, @Query("start") String start);

}

/*
 * Fetches book details from the crypto book path, sending a third-token header alongside the query
 * token; HOST is taken from DistributeBookRelativeHostManager.getCurrentHost() once, at interface
 * initialization.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.model.BookInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookInfoApis {
    String HOST = DistributeBookRelativeHostManager.getCurrentHost();

    @GET("/book/crypto/{bookid}")
    Flowable<BookInfo> getBookInfo(@Header("third-token") String thirdToken, @Path("bookid") String bookId, @Query("t") String t, @Query("token") String token, @Query("useNewCat") boolean useNewCat, @Query("packageName") String packageName);
}

/*
 * Retrofit interface for recommendations and book-opt lookups. The three bookshelf and reader
 * recommendation methods return Calls. The three book-opt methods return Flowables, which run when
 * subscribed.
 */
package com.android.zhuishushenqi.httpcore.api.book;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.BookShelfTopRecommendBookResponse;
import com.sollalix.zhuishushenqi.model.ReaderRecommendBookResponse;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendResponse;
import com.sollalix.zhuishushenqi.model.unreachbook.OptRecommendBook;
import com.sollalix.zhuishushenqi.model.unreachbook.UnReachableBookEnty;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookLibaryApis {

    /**
     * The value comes from AppConfig.getDeviceId(), is captured once when the interface is
     * initialised, and is not referenced by any method here.
     */
    String HOST = AppConfig.getDeviceId();

    @GET("/book/bookshelf-recommend")
    Call<BookShelfEmptyRecommendResponse> getBookShelfRecommend(@Query("packageName") String packageName, @Query("cats") String cats, @Query("gender") String gender, @Query("group") String group, @Query("token") String token);


    /**
     * This takes the same five parameters as getBookShelfRecommend plus userid and shieldAdIds.
     * shieldAdIds is a single string, so any list must be formatted into it before the call.
     */
    @GET("/book/bookshelf-top-recommend")
    Call<BookShelfTopRecommendBookResponse> getBookShelfTopRecommend(@Query("packageName") String packageName,
                                                                                        @Query("cats") String cats,
                                                                                        @Query("gender") String gender,
                                                                                        @Query("group") String group,
                                                                                        @Query("token") String token,
                                                                                        @Query("userid") String userid,
                                                                                        @Query("shieldAdIds") String shieldAdIds);

    /**
     * packageName and group are fixed in the path, so only bookId and token vary.
     */
    @GET("/book/{bookId}/reader-recommend?packageName=com.android.sys.ctscom.kyy.mlxx&group=shiyuan")
    Call<ReaderRecommendBookResponse> getReaderRecommendBook(@Path("bookId") String bookId, @Query("token") String token);


    /**
     * bookId is URL-encoded into the path, and group, token and pl go into the query string.
     */
    @GET("/book-opt/info/{bookId}")
    Flowable<UnReachableBookEnty> getOptBookInfo(@Path("bookId") String bookId, @Query("group") String group, @Query("token") String token, @Query("pl") String pl);

    @GET("/book-opt/search")
    Flowable<UnreachableBookInfo> searchOptBook(@Query("title") String title, @Query("group") String group, @Query("token") String token, @Query("pl") String pl, @Query("packageName") String packageName);

    /**
     * page and size are sent as integers. Like the other book-opt calls, nothing is sent until the
     * Flowable is subscribed.
     */
    @GET("/book-opt/recommend")
    Flowable<OptRecommendBook> getOptRecommendBook(@Query("packageName") String packageName, @Query("page") int page, @Query("size") int size, @Query("group") String group, @Query("token") String token);

}

/*
 * Serves the end-of-reader page: book discussion posts, book info, short-review re-edit data,
 * banner ads, and the time-limited free offer flow of recommendation, status and free purchase.
 * HOST is read once from ApiService.getApiHost().
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.MenuAd;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.endpage.FreeLimitBuyModel;
import com.sollalix.zhuishushenqi.model.endpage.FreeLimitRecommendModel;
import com.sollalix.zhuishushenqi.model.endpage.FreeLimitStatusModel;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReaderEndPageApis {
    String HOST = ApiService.getApiHost();

    /**
     * start and limit are Strings here, so unlike int paging elsewhere they are dropped from the
     * URL when null.
     */
    @GET("/post/by-book")
    Flowable<Topic> getBookDiscussion(@Query("book") String book, @Query("sort") String sort, @Query("type") String type, @Query("start") String start, @Query("limit") String limit);

    /**
     * Plain book path with no third-token header, unlike BookInfoApis, which calls the crypto
     * path.
     */
    @GET("/book/{bookid}")
    Flowable<BookInfo> getBookInfo(@Path("bookid") String bookId, @Query("t") String t);

    @GET("/post/short-review/re-edit-info")
    Flowable<ReEditShortComment> getEditShortComment(@Query("book") String book, @Query("token") String token);

    @GET("/recommend-app/android/piority")
    Flowable<List<MenuAd>> getBannerAdsList();

    @GET("/book/{book}/free-time-limit-recommend")
    Flowable<FreeLimitRecommendModel> getFreeLimitRecommend(@Path("book") String book, @Query("position") String position, @Query("packageName") String packageName, @Query("free") String free);

    /**
     * Form-encoded POST: the device id goes in an x-device-id header, and bookId, platform and
     * token go in the form body.
     */
    @FormUrlEncoded
    @POST("/purchase/timelimit/freeBuy")
    Flowable<FreeLimitBuyModel> purchaseFreeLimitBook(@Header("x-device-id") String deviceId, @Field("bookId") String bookId, @Field("platform") String platform, @Field("token") String token);

    /**
     * t is a long, so it is always sent.
     */
    @GET("/activity/free-time-limit-status")
    Flowable<FreeLimitStatusModel> getFreeLimitStatus(@Header("x-device-id") String deviceId, @Query("platform") String platform, @Query("token") String token, @Query("t") long t);
}

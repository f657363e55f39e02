/*
 * Retrofit interface for bookshelf sync and shelf-page extras on ApiService.getApiHost(): adding
 * and removing shelf and feeding books, diffing a local shelf against the server, update checks,
 * ads, sign-in state, new-user rewards, bought chapter keys, VIP info and gender recommendations.
 * Calls that change the shelf send the user token with the books as form fields or query
 * parameters, and each request runs only when its Flowable is subscribed.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.AdsResult;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.model.BookRecordNew;
import com.sollalix.zhuishushenqi.model.BookUpdate;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.NewUserRewardStatus;
import com.sollalix.zhuishushenqi.model.NewUserSendVourBean;
import com.sollalix.zhuishushenqi.model.OkRoot;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.ShelfMsgRoot;
import com.sollalix.zhuishushenqi.model.SignEntrty;
import com.sollalix.zhuishushenqi.model.SyncUploadResult;
import com.sollalix.zhuishushenqi.model.UserSignStateModel;
import com.sollalix.zhuishushenqi.model.UserVipInfo;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface BookShelfApis {
    String HOST = ApiService.getApiHost();

    /**
     * FormUrlEncoded puts the token and books fields into a form body of the PUT; books is passed
     * as one String field.
     */
    @FormUrlEncoded
    @PUT("/v3/user/bookshelf")
    Flowable<SyncUploadResult> addToShelf(@Field("token") String token, @Field("books") String books);

    @FormUrlEncoded
    @PUT("/v3/user/feedingBooks")
    Flowable<SyncUploadResult> addToFeed(@Field("token") String token, @Field("books") String books);

    /**
     * This DELETE carries no form body, so token and books go in the query string instead.
     */
    @DELETE("/v3/user/bookshelf")
    Flowable<SyncUploadResult> deleteFromShelf(@Query("token") String token, @Query("books") String books);

    @DELETE("/v3/user/feedingBooks")
    Flowable<SyncUploadResult> deleteFromFeed(@Query("token") String token, @Query("books") String books);

    /**
     * The books string travels in the form body of a POST rather than in the URL.
     */
    @FormUrlEncoded
    @POST("/v3/user/bookshelf/diff")
    Flowable<RemoteBookShelf> getBookShelfDiff(@Field("books") String books, @Field("token") String token);

    /**
     * The response is decoded straight into a list of BookUpdate rather than a wrapper object.
     */
    @FormUrlEncoded
    @POST("/book/updated")
    Flowable<List<BookUpdate>> getBookUpdates(@Field("id") String id);

    @GET("/advert")
    Flowable<AdsResult> getMultiAds(@Query("platform") String platform, @Query("position") String position, @Query("version") String version);

    @GET("/notification/shelfMessage")
    Flowable<ShelfMsgRoot> getShelfMsg(@Query("platform") String platform, @Query("promoterId") String promoterId);

    @GET("/user/v2/judgeSignIn")
    Flowable<SignEntrty> getSignEntrty(@Query("token") String token);

    @GET("/user/sign")
    Flowable<UserSignStateModel> getSignEntrtyFree(@Query("token") String token);

    @GET("/user/newUserOpenDeviceId")
    Flowable<OkRoot> getNewUserWalfare(@Query("token") String token);

    /**
     * Sends both the third-token header and the user token query along with the book id to get
     * keys for bought chapters.
     */
    @GET("/purchase/crypto/v2/book/chapters/bought")
    Flowable<ChapterKeysRoot> getBoughtChapterKeys(@Header("third-token") String thirdToken, @Query("bookId") String bookId, @Query("token") String token);

    /**
     * Same path as in BookAidApis, but resolved against this interface's HOST rather than the
     * community address.
     */
    @GET("/bookAid/info")
    Flowable<Object> getBookAidInfo();

    @GET("/user/newUserSecondGift/status")
    Flowable<NewUserRewardStatus> getNewUserRewardStatus(@Query("token") String token);

    @GET("/user/newUserSecondGift")
    Flowable<NewUserSendVourBean> getNewUserSendVour(@Query("token") String token, @Query("propKey") String propKey);

    @GET("/v2/activity/popup")
    Flowable<AdsResult> getActivityPopupTask(@Query("platform") String platform, @Query("token") String token);

    /**
     * Two overloads share this path; the one taking appName adds it as a query, the other sends
     * only the token.
     */
    @GET("/v3/user/bookshelf")
    Flowable<BookRecordNew> getV3BookShelf(@Query("token") String token, @Query("appName") String appName);

    @GET("/v3/user/bookshelf")
    Flowable<BookRecordNew> getV3BookShelf(@Query("token") String token);

    @GET("/user/account/vip")
    Flowable<UserVipInfo> getVipInfo(@Query("token") String token);

    @GET("/book/recommend")
    Flowable<BookGenderRecommend> getGenderRecommend(@Query("gender") String gender, @Query("packageName") String packageName);
}

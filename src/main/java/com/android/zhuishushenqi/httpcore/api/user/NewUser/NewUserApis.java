/*
 * Declares Retrofit endpoints for new-user rewards, a second gift, new-user category
 * recommendations and book recommendations by category and gender. Each method only describes a
 * request and returns a Call that the caller must execute or enqueue. The single POST sends its
 * values as form fields, while the GET calls put theirs in the query string.
 */
package com.android.zhuishushenqi.httpcore.api.user.NewUser;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.model.NewUserRewardStatus;
import com.sollalix.zhuishushenqi.model.NewUserSendVourBean;
import com.sollalix.zhuishushenqi.model.RecommendUserPreference;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.SentVoucherRoot;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewUserApis {

    /**
     * Evaluated once, when the interface is first initialized, so later changes to what AppConfig
     * returns are not seen here.
     */
    public static final String HOST = AppConfig.getUserAgent();

    @FormUrlEncoded
    @POST("/reward/request")
    Call<Root> postRewardRequest(@Field("token") String token,@Field("channel") String channel,@Field("version") String version);

    @GET("/reward")
    Call<SentVoucherRoot> getRewardInfo(@Query("channel") String channel,@Query("version") String version,@Query("token") String token);

    @GET("/user/newUserSecondGift")
    Call<NewUserSendVourBean> getNewUserSendVour(@Query("token") String token,@Query("propKey") String propKey);

    @GET("/user/newUserSecondGift/status")
    Call<NewUserRewardStatus> getNewUserRewardStatus(@Query("token") String token);

    @GET("/cats/recommend-to-newuser")
    Call<RecommendUserPreference> getRecommendPreference();

    @GET("/v2/book/recommend")
    Call<BookGenderRecommend> getUserPreferenceBooks(@Query("cats") String cats,@Query("gender") String gender,@Query("packageName") String packageName,@Query("token") String token);
}

/*
 * Declares topic requests: collected count, detail, collect and uncollect, praise and unpraise,
 * share, view, and reports on a topic or a comment. Every method except the count returns a
 * Flowable of the parsed reply. token always travels in the query string, while topicId goes
 * either in a form body or in the query, depending on the method.
 */
package com.android.zhuishushenqi.httpcore.api.community;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.starcircle.SubscribedCountResult;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TopicApis {
    String HOST = initHost();

    @GET("/api/topic/collectedCount")
    Call<SubscribedCountResult> getTopicCollectedCount(@Query("userId") String userId);

    @GET("/api/topic/detail")
    Flowable<TopicDetailBean> getTopicDetail(@Query("token") String token, @Query("topicId") String topicId, @Query("packageName") String packageName);

    /**
     * FormUrlEncoded is required because topicId is a Field; without it, Retrofit rejects the
     * method when it builds the request.
     */
    @FormUrlEncoded
    @POST("/api/topic/collect")
    Flowable<TopicResult> postTopicCollect(@Query("token") String token, @Field("topicId") String topicId);

    /**
     * No form body here: commentId and reason are both sent as query parameters alongside token.
     */
    @POST("/api/topic/comment/report")
    Flowable<TopicResult> postTopicCommentReport(@Query("token") String token, @Query("commentId") String commentId, @Query("reason") String reason);

    @FormUrlEncoded
    @POST("/api/topic/praise")
    Flowable<TopicResult> postTopicPraise(@Query("token") String token, @Field("topicId") String topicId);

    @POST("/api/topic/topicReport")
    Flowable<TopicResult> postTopicReport(@Query("token") String token, @Query("topicId") String topicId, @Query("reason") String reason);

    /**
     * topicId and type both go in the form body, and token stays in the query.
     */
    @FormUrlEncoded
    @POST("/api/topic/share")
    Flowable<TopicResult> postTopicShare(@Query("token") String token, @Field("topicId") String topicId, @Field("type") String type);

    @FormUrlEncoded
    @POST("/api/topic/unCollect")
    Flowable<TopicResult> postTopicUnCollect(@Query("token") String token, @Field("topicId") String topicId);

    @FormUrlEncoded
    @POST("/api/topic/unPraise")
    Flowable<TopicResult> postTopicUnPraise(@Query("token") String token, @Field("topicId") String topicId);

    @FormUrlEncoded
    @POST("/api/topic/view")
    Flowable<TopicResult> postTopicView(@Query("token") String token, @Field("topicId") String topicId);

    /**
     * Supplies HOST once at interface initialization, and the result is the literal below.
     */
    static String initHost() {
        String host = AppConfig.host;
        return "https://apinew.reader.example";
    }
}

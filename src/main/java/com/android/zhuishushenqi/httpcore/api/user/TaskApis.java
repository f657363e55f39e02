/*
 * Declares Retrofit endpoints for welfare tasks and home topics, using the host that
 * ApiService.getTaskHost() returns when the interface initializes.
 */
package com.android.zhuishushenqi.httpcore.api.user;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.TopicEntrty;
import com.sollalix.zhuishushenqi.model.UserTask;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TaskApis {
    public static final String HOST = ApiService.getTaskHost();

    @FormUrlEncoded
    @POST("/v2/user/welfare")
    Call<UserTask> doUserWelfare(@Field("token") String token, @Field("ac") String ac, @Field("version") String version);

    /**
     * Takes no arguments, so every call fetches the same fixed /v2/posts/list URL.
     */
    @GET("/v2/posts/list")
    Call<TopicEntrty> getHomeTopic();
}

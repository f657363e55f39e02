/*
 * Declares Retrofit endpoints for app-promotion tasks: reporting installed apps, listing tasks,
 * reading one task, claiming its reward and updating its phase. Every method sends the caller's
 * device id in the X-Device-Id header, and the task-specific calls substitute taskId into the
 * path.
 */
package com.android.zhuishushenqi.httpcore.api.user.appreciation;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.InstallAppParams;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadList;
import com.sollalix.zhuishushenqi.model.apppromote.IntegralResultStatus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IntegralWallApis {

    /**
     * Computed once at interface initialization, from the same AppConfig call as NewUserApis.HOST.
     */
    public static final String HOST = AppConfig.getUserAgent();

    @POST("/app-promote-tasks/self-installed-apps")
    Call<ResultStatus> sendInstallApp(@Header("X-Device-Id") String deviceId,@Body InstallAppParams installAppParams);

    @GET("/app-promote-tasks/{taskId}")
    Call<IntegralResultStatus> getAppPromoteGetTask(@Header("X-Device-Id") String deviceId,@Path("taskId") String taskId,@Query("token") String token);

    @GET("/app-promote-tasks/{taskId}/reward")
    Call<IntegralResultStatus> getAppPromoteReward(@Header("X-Device-Id") String deviceId,@Path("taskId") String taskId,@Query("token") String token);

    @GET("/app-promote-tasks")
    Call<DownLoadList> getAppPromoteList(@Header("X-Device-Id") String deviceId,@Query("token") String token);

    /**
     * Form encoded, so token and phase travel in the body rather than the query string.
     */
    @FormUrlEncoded
    @POST("/app-promote-tasks/{taskId}/phase")
    Call<IntegralResultStatus> updateAppPromoteState(@Header("X-Device-Id") String deviceId,@Path("taskId") String taskId,@Field("token") String token,@Field("phase") String phase);
}

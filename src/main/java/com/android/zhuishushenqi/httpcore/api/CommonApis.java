/*
 * Retrofit interface for app-wide endpoints: update checks and vouchers, online parameters,
 * install and read statistics, device record deletion, a recommended-app download report and the
 * new-user share reward. Each method returns a Retrofit Call, so the caller decides whether to
 * execute it or enqueue it. The FormUrlEncoded methods send their @Field values as a form body,
 * and @Query values go into the URL.
 */
package com.android.zhuishushenqi.httpcore.api;

import com.android.zhuishushenqi.config.AppConfig;
import com.google.gson.JsonObject;
import com.sollalix.zhuishushenqi.model.ClearResult;
import com.sollalix.zhuishushenqi.model.IntroGameResult;
import com.sollalix.zhuishushenqi.model.ResultServer;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.UpDateApkBean;
import com.sollalix.zhuishushenqi.model.UpdateMessage;
import com.sollalix.zhuishushenqi.model.mixtoc.ShareSendVourBean;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommonApis {

  /**
   * This is an interface constant, read once when the interface is initialised; none of the
   * methods below refer to it.
   */
  String HOST = AppConfig.getUserAgent();

  @GET("/app/check/update")
  Call<UpdateMessage> getUpdateApk(
      @Query("version") String version,
      @Query("channel") String channel);

  /**
   * The fixed platform parameter is part of the path string, so Retrofit sends it with every call
   * and the method takes no arguments.
   */
  @GET("/config/umeng/onlineParam?platform=android")
  Call<JsonObject> getOnlineParam();

  @FormUrlEncoded @POST("/user/app-update/voucher")
  Call<UpDateApkBean> getUpdateApkBean(@Field("token") String token);

  @FormUrlEncoded
  @POST("/statistics/install")
  Call<ResultServer> postRecommendInfo(@Field("platform") String platform,
      @Field("device-id") String deviceId, @Field("recommended") String recommended,
      @Field("op") String op);

  /**
   * The version list is fixed in the path, so callers cannot change it.
   */
  @GET("/gameAdverts?version=1,2,3,4")
  Call<IntroGameResult> getIntroGameTask();

  /**
   * The token goes in the query string because this DELETE has no body parameter.
   */
  @DELETE("/user/register-info")
  Call<ClearResult> deleteDevice(@Query("token") String token);

  /**
   * appId is substituted into the path segment and URL-encoded by Retrofit, while token is sent as
   * a form field.
   */
  @FormUrlEncoded
  @POST("/recommend-app/android/{appId}/download")
  Call<ClearResult> postNewUserPlaying(
      @Path("appId") String appId,
      @Field("token") String token);

  /**
   * All three values are sent as strings, so the caller must already have formatted the date.
   */
  @FormUrlEncoded
  @POST("/statistics/read")
  Call<ResultStatus> postStatisticsRead(
      @Field("date") String date,
      @Field("uuid") String uuid,
      @Field("book") String book);

  @GET("/user/v2/newUserShare")
  Call<ShareSendVourBean> shareSendVour(@Query("token") String token);
}

/*
 * Declares the Retrofit endpoints for SMS work: reading the SMS config, sending a code to a mobile
 * number, checking a code and reporting. The form methods send their arguments as URL-encoded body
 * fields, and null fields are left out.
 */
package com.android.zhuishushenqi.httpcore.api.sms;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.SmsConfigBean;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.virtualcoin.BaseCoinBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SmsApis {
    public static final String HOST = AppConfig.getUserAgent();

    @FormUrlEncoded
    @POST("/sms/check/smsSdkCode")
    Call<BaseCoinBean> checkSmsSdkCode(@Field("mobile") String mobile, @Field("zone") String zone, @Field("code") String code, @Field("token") String token);

    @GET("/sms/config")
    Call<SmsConfigBean> getSmsConfig(@Query("appName") String appName, @Query("token") String token);

    /**
     * thirdToken goes out as a third-token header and mobile is URL-encoded into the path, while
     * the other three arguments are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/sms/crypto/sendSms/{mobile}")
    Call<BaseModel> sendCryptoSms(@Header("third-token") String thirdToken, @Path("mobile") String mobile, @Field("appName") String appName, @Field("captchaType") String captchaType, @Field("type") String type);

    @FormUrlEncoded
    @POST("/sms/sdk/report")
    Call<BaseCoinBean> smsReport(@Field("appName") String appName);
}

/*
 * Declares two Retrofit form POSTs returning YyfPayOrder: a monthly one that also sends userId,
 * and one to /charge/youyifupaynew that identifies the user only by token.
 */
package com.android.zhuishushenqi.httpcore.api.pay.sms;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.YyfPayOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YyfPayApis {
    public static final String HOST = AppConfig.getUserAgent();
    /**
     * These ptype strings are only declared here; neither method fills ptype by itself, so each
     * call passes its value explicitly.
     */
    public static final String PTYPE_YOUYIFUMONTHLYPAY = "youyifuMonthlypay";
    public static final String PTYPE_YOUYIFUPAY = "youyifupay";

    @FormUrlEncoded
    @POST("/charge/monthly/youyifupay")
    Call<YyfPayOrder> getMonthYouyifuPay(@Field("token") String token, @Field("userId") String userId, @Field("price") String price, @Field("ptype") String ptype, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    @FormUrlEncoded
    @POST("/charge/youyifupaynew")
    Call<YyfPayOrder> getYyfPayOrder(@Field("token") String token, @Field("price") String price, @Field("ptype") String ptype, @Field("channelName") String channelName, @Field("promoterId") String promoterId);
}

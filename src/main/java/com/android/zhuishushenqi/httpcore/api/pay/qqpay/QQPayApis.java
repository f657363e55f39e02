/*
 * Declares two Retrofit form POSTs that request a QQPayOrder, one to /charge/monthly/qqpay and one
 * to /charge/qqpay, with identical field sets.
 */
package com.android.zhuishushenqi.httpcore.api.pay.qqpay;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.QQPayOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QQPayApis {
    public static final String HOST = AppConfig.getUserAgent();
    /**
     * Neither method fills tradeType by itself; the caller must pass a value such as this one as
     * the tradeType argument.
     */
    public static final String TRADETYPE_APP = "APP";

    @FormUrlEncoded
    @POST("/charge/monthly/qqpay")
    Call<QQPayOrder> getQQMonthlyPayOrder(@Field("token") String token, @Field("productId") String productId, @Field("tradeType") String tradeType, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    @FormUrlEncoded
    @POST("/charge/qqpay")
    Call<QQPayOrder> getQQPayOrder(@Field("token") String token, @Field("productId") String productId, @Field("tradeType") String tradeType, @Field("channelName") String channelName, @Field("promoterId") String promoterId);
}

/*
 * Declares Retrofit endpoints that each POST a form-encoded body to a path under /charge/ and
 * return a Call of AliPayOrder, so nothing is sent until the caller executes or enqueues that
 * Call. Every method sends token, channelName and promoterId, plus the fields its charge kind
 * needs.
 */
package com.android.zhuishushenqi.httpcore.api.pay.alipay;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.AliPayOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AliPayApis {
    /**
     * Holds whatever AppConfig.getUserAgent() returns, computed once when the interface is first
     * initialized.
     */
    public static final String HOST = AppConfig.getUserAgent();

    @FormUrlEncoded
    @POST("/charge/alipay")
    Call<AliPayOrder> getAliPayOrder(@Field("token") String token, @Field("productId") String productId, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    @FormUrlEncoded
    @POST("/charge/monthly/alipay")
    Call<AliPayOrder> getMonthAliPay(@Field("token") String token, @Field("userId") String userId, @Field("productId") String productId, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    @FormUrlEncoded
    @POST("/charge/signIn/alipay")
    Call<AliPayOrder> getSignAliPay(@Field("token") String token, @Field("day") String day, @Field("activityId") String activityId, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    /**
     * The two getXunFeiAliPay overloads differ only in their parameter lists: six strings post to
     * /charge/voice/alipay and seven to /charge/xunfei/alipay.
     */
    @FormUrlEncoded
    @POST("/charge/voice/alipay")
    Call<AliPayOrder> getXunFeiAliPay(@Field("token") String token, @Field("productId") String productId, @Field("channel") String channel, @Field("tradeType") String tradeType, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    @FormUrlEncoded
    @POST("/charge/xunfei/alipay")
    Call<AliPayOrder> getXunFeiAliPay(@Field("token") String token, @Field("packId") String packId, @Field("price") String price, @Field("resId") String resId, @Field("device") String device, @Field("channelName") String channelName, @Field("promoterId") String promoterId);
}

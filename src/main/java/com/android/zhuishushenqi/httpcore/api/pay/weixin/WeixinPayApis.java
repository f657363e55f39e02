/*
 * Declares Retrofit form POSTs under /charge/ that each return a Call of WXPayOrder, covering
 * monthly, sign-in, plain, voice and xunfei charge paths. Every method sends token, channelName
 * and promoterId, and only getWXPayOrder sends spbillCreateIp.
 */
package com.android.zhuishushenqi.httpcore.api.pay.weixin;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.WXPayOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WeixinPayApis {
    /**
     * No method here reads this fixed IP string; spbillCreateIp is always supplied by the caller.
     */
    public static final String DEFAULT_IP = "192.168.10.1";
    public static final String HOST = AppConfig.getUserAgent();
    public static final String TRADETYPE_APP = "APP";

    @FormUrlEncoded
    @POST("/charge/monthly/weixinpay")
    Call<WXPayOrder> getMonthWXPayOrder(@Field("token") String token, @Field("userId") String userId, @Field("productId") String productId, @Field("tradeType") String tradeType, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    /**
     * The parameter order differs from the other methods, with day and activityId before token, so
     * callers must follow it; the server still receives the values under the form field names.
     */
    @FormUrlEncoded
    @POST("/charge/signIn/weixinpay")
    Call<WXPayOrder> getSignWXPayOrder(@Field("day") String day, @Field("activityId") String activityId, @Field("token") String token, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    @FormUrlEncoded
    @POST("/charge/weixinpay")
    Call<WXPayOrder> getWXPayOrder(@Field("token") String token, @Field("productId") String productId, @Field("spbillCreateIp") String spbillCreateIp, @Field("tradeType") String tradeType, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    /**
     * Two overloads share this name and are told apart by their parameters: six post to
     * /charge/voice/weixinpay and eight to /charge/xunfei/weixinpay.
     */
    @FormUrlEncoded
    @POST("/charge/voice/weixinpay")
    Call<WXPayOrder> getXunFeiWXPayOrder(@Field("token") String token, @Field("productId") String productId, @Field("channel") String channel, @Field("tradeType") String tradeType, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    @FormUrlEncoded
    @POST("/charge/xunfei/weixinpay")
    Call<WXPayOrder> getXunFeiWXPayOrder(@Field("token") String token, @Field("packId") String packId, @Field("price") String price, @Field("resId") String resId, @Field("device") String device, @Field("tradeType") String tradeType, @Field("channelName") String channelName, @Field("promoterId") String promoterId);
}

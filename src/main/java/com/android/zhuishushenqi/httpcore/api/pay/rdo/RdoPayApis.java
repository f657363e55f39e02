/*
 * Declares Retrofit form POSTs that create an RdoPayOrder, one under /charge/monthly/rdopay and
 * one under /charge/rdopay. Both carry price, phoneNum, ptype, channelName and promoterId.
 */
package com.android.zhuishushenqi.httpcore.api.pay.rdo;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.RdoPayOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RdoPayApis {
    public static final String HOST = AppConfig.getUserAgent();
    /**
     * The interface never reads these ptype strings; each call gets its ptype from the caller's
     * argument.
     */
    public static final String PTTYPE_RDOMONTHLYPAY = "rdoMonthlypay";
    public static final String PTTYPE_RDOPAY = "rdopay";

    @FormUrlEncoded
    @POST("/charge/monthly/rdopay")
    Call<RdoPayOrder> getMonthRdoPay(@Field("token") String token, @Field("userId") String userId, @Field("price") String price, @Field("phoneNum") String phoneNum, @Field("ptype") String ptype, @Field("channelName") String channelName, @Field("promoterId") String promoterId);

    /**
     * Unlike the monthly call, userId and token travel in the URL query string, while the other
     * fields stay in the form body.
     */
    @FormUrlEncoded
    @POST("/charge/rdopay")
    Call<RdoPayOrder> getRdoOrder(@Query("userId") String userId, @Query("token") String token, @Field("price") String price, @Field("phoneNum") String phoneNum, @Field("ptype") String ptype, @Field("channelName") String channelName, @Field("promoterId") String promoterId);
}

/*
 * Declares payment requests rooted at ApiHostManager.getRootUrl(): charge and monthly products,
 * charge, purchase and voucher records, the result of one order, and order deletion. Each method
 * returns a Call that the caller runs.
 */
package com.android.zhuishushenqi.httpcore.api.pay;

import com.sollalix.zhuishushenqi.api.ApiHostManager;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.MonthChargeTypes;
import com.sollalix.zhuishushenqi.model.PayChargeRecord;
import com.sollalix.zhuishushenqi.model.PayConsumeRecord;
import com.sollalix.zhuishushenqi.model.PayResult;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PayApis {
    /**
     * Evaluated once at interface initialization, so later changes to the root URL do not reach
     * HOST.
     */
    String HOST = ApiHostManager.getRootUrl();

    @DELETE("/charge/order/{orderId}")
    Call<DeleteResult> deleteOrder(@Path("orderId") String str, @Query("token") String str2);

    @GET("/charge/monthly/product?platform=android&flag=all")
    Call<MonthChargeTypes> getMonthPayTypes(@Query("token") String str);

    @GET("/charge/order?platform=android")
    Call<PayChargeRecord> getPayChargeRecord(@Query("token") String token, @Query("start") int i, @Query("limit") int i2);

    /**
     * Each map entry becomes one more query parameter after token, start and limit; for example, a
     * map holding type=x adds &type=x. Retrofit throws when it builds the request if the map, or
     * any key or value in it, is null.
     */
    @GET("/purchase/record")
    Call<PayConsumeRecord> getPayConsumeRecord(@Query("token") String token, @Query("start") int i, @Query("limit") int i2, @QueryMap HashMap<String, String> map);

    @GET("/charge/order/{orderId}")
    Call<PayResult> getPayResult(@Path("orderId") String str, @Query("token") String str2);

    /**
     * The fixed query flags are part of the path, and only token is added by the caller.
     */
    @GET("/charge/v2/product?platform=android&flag=all&rule=1")
    Call<com.sollalix.zhuishushenqi.model.ChargeTypes> getPayTypes(@Query("token") String str);

    /**
     * type, start and limit are appended after token, in that order.
     */
    @GET("/voucher")
    Call<PayVoucherRecord> getPayVoucherRecord(@Query("token") String token, @Query("type") String str, @Query("start") int i, @Query("limit") int i2);
}

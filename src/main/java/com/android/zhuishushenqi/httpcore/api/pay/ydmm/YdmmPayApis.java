/*
 * Declares one Retrofit GET that sends orderNo, mobile, paycode, price and userId as query
 * parameters to /wabp/getPayUrl and returns a YdmmUrlResultModel; HOST here is a literal rather
 * than a value read from AppConfig.
 */
package com.android.zhuishushenqi.httpcore.api.pay.ydmm;

import com.sollalix.zhuishushenqi.model.ydmm.YdmmUrlResultModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YdmmPayApis {
    public static final String HOST = "http://rdo.novelapp.example";

    @GET("/wabp/getPayUrl")
    Call<YdmmUrlResultModel> getYdmmMonthlyPayUrl(@Query("orderNo") String orderNo, @Query("mobile") String mobile, @Query("paycode") String paycode, @Query("price") String price, @Query("userId") String userId);
}

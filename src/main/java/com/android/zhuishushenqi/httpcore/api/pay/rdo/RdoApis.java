/*
 * Declares two Retrofit GETs against AppConfig.rdoBaseUrl, with every argument sent as a query
 * parameter: one returns an RdoUrlResult from price, mobile, orderNo and sign, and the other
 * returns an RdoPayResult from code and parms.
 */
package com.android.zhuishushenqi.httpcore.api.pay.rdo;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.RdoPayResult;
import com.sollalix.zhuishushenqi.model.RdoUrlResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RdoApis {
    public static final String HOST = AppConfig.rdoBaseUrl;

    @GET("/rdo/getPayUrl")
    Call<RdoUrlResult> getRdoCodeResult(@Query("price") String price, @Query("mobile") String mobile, @Query("orderNo") String orderNo, @Query("sign") String sign);

    @GET("/rdo/validationCode")
    Call<RdoPayResult> getRdoPayResult(@Query("code") String code, @Query("parms") String parms);
}

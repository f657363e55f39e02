/*
 * Declares Retrofit Flowables for convert and withdraw features. They fetch paged convert records,
 * the user's convert status, counts and withdraw levels, and POST an account binding and a
 * withdraw request. The GETs pass the token as a query parameter, while the two POSTs carry
 * everything in a request object.
 */
package com.android.zhuishushenqi.httpcore.api.coin;

import com.sollalix.zhuishushenqi.model.UserBindInfo;
import com.sollalix.zhuishushenqi.model.UserBindResult;
import com.sollalix.zhuishushenqi.model.WithdrawInfo;
import com.sollalix.zhuishushenqi.model.WithdrawResult;
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertRecordsBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertUserResult;
import com.sollalix.zhuishushenqi.model.virtualcoin.WithDrawListBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConvertApis {
    public static final String HOST = "https://convert.novelapp.example";

    /**
     * page and pageSize are primitives, so they are always sent. The b-zssq value is passed
     * through as given.
     */
    @GET("/convert/records")
    Flowable<ConvertRecordsBean> getConvertRecords(@Query("token") String token, @Query("b-zssq") String bZssq, @Query("page") int page, @Query("pageSize") int pagesize);

    @GET("/convert/user")
    Flowable<ConvertUserResult> getConvertUser(@Query("token") String token, @Query("packageName") String packageName);

    /**
     * getConvertNum and getWithDrawList take the same token and sm pair and differ only in path
     * and result type.
     */
    @GET("/convert/num")
    Flowable<ConvertNumBean> getConvertNum(@Query("token") String token, @Query("sm") String sm);

    @GET("/convert/level")
    Flowable<WithDrawListBean> getWithDrawList(@Query("token") String token, @Query("sm") String sm);

    /**
     * Bind and withdraw send their whole request object through the converter as the body, not as
     * form fields, so neither method has a separate token parameter.
     */
    @POST("/convert/bind")
    Flowable<UserBindResult> postConvertBind(@Body UserBindInfo userBindInfo);

    @POST("/convert/withdraw")
    Flowable<WithdrawResult> postConvertWithdraw(@Body WithdrawInfo withdrawInfo);
}

/*
 * Declares one Retrofit form POST that binds an invite code for the given token, with extData
 * dropped from the body when it is null, and returns a Flowable of InviteBindBean.
 */
package com.android.zhuishushenqi.httpcore.api.coin;

import com.sollalix.zhuishushenqi.model.virtualcoin.InviteBindBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InviteApis {
    public static final String HOST = "https://activitynew.novelapp.example";

    @FormUrlEncoded
    @POST("/invite/bind")
    Flowable<InviteBindBean> postInviteBind(@Field("token") String token, @Field("code") String code, @Field("extData") String extData);
}

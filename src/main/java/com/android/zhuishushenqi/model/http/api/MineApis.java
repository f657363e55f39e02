/*
 * Retrofit interface for the signed-in user's profile and account balance and for paged follower
 * and following lists, all on ApiService.getApiHost().
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.mine.FollowerModel;
import com.sollalix.zhuishushenqi.model.mine.FollowingModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MineApis {
    String HOST = ApiService.getApiHost();

    @GET("/user/detail-info")
    Flowable<UserInfo> getPersonMes(@Query("token") String token);

    @GET("/user/account")
    Flowable<PayBalance> getBalance(@Query("token") String token, @Query("apkChannel") String apkChannel);

    /**
     * These two paged calls use page and pageSize, and put the userid whose list is fetched in the
     * path while the caller's token goes in the query.
     */
    @GET("/user/followers/{userid}")
    Flowable<FollowerModel> getFollowers(@Path("userid") String userId, @Query("token") String token, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/user/followings/{userid}")
    Flowable<FollowingModel> getFollowings(@Path("userid") String userId, @Query("token") String token, @Query("page") int page, @Query("pageSize") int pageSize);
}

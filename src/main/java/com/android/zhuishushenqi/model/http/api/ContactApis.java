/*
 * Single GET listing the user's in-app contact friends by token, with int start and limit paging,
 * on ApiService.getApiHost() read once at initialization.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.mine.ContactFollowerModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContactApis {
    String HOST = ApiService.getApiHost();

    @GET("/user/contacts/friends")
    Flowable<ContactFollowerModel> getAppFriends(@Query("token") String token, @Query("start") int start, @Query("limit") int limit);
}

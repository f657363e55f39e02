/*
 * Declares one Retrofit endpoint that returns a Flowable of recommended books for a new user,
 * shaped by token, categories, gender, package, group, city and hasDefault.
 */
package com.android.zhuishushenqi.httpcore.api.user;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.NewUserRecommendBookModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewUserRecommendApis {
    public static final String HOST = ApiService.getBookRecommendHost();

    /**
     * hasDefault is a primitive boolean, so it is always sent as true or false.
     */
    @GET("/book/recommend")
    Flowable<NewUserRecommendBookModel> getBookRecommend(@Query("token") String token, @Query("cats") String cats, @Query("gender") String gender, @Query("packageName") String packageName, @Query("group") String group, @Query("city") String city, @Query("hasDefault") boolean hasDefault);
}

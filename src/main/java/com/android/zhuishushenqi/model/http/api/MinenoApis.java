/*
 * Retrofit endpoints for the user's community statistics and for a batch follow POST. Each returns
 * a Flowable that sends its request on subscription, and HOST is the social base URL.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.guide.BatchFollowsBody;
import com.sollalix.zhuishushenqi.model.mine.UserFollowModel;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MinenoApis {
    public static final String HOST = initHost();

    @GET("/community/statistic")
    Flowable<UserFollowModel> getFollow(@Query("token") String token);

    @POST("/community/batch/follow")
    Flowable<BaseModel> batchFollows(@Query("token") String token, @Body BatchFollowsBody batchFollowsBody);

    /**
     * Called once to initialize HOST, and returns a fixed URL string.
     */
    static String initHost() {
        String serviceKey = ApiService.COMMUNITY_HOST;
        return "http://social-api.example";
    }
}

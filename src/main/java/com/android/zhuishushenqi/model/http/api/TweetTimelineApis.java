/*
 * Retrofit endpoints for the followed-users feed, the BigVRecommendModels list and timeline
 * initialization. Each is a Flowable that sends its request when subscribed.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.model.feed.TimeLineInitResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Community timeline endpoints. They share the social host with TweetHotApis and MinenoApis.
 */
public interface TweetTimelineApis {
    public static final String HOST = initHost();

    /**
     * start and limit page through the feed. Being ints they are always sent, while Retrofit
     * leaves a null token out.
     */
    @GET("/community/follows")
    Flowable<FeedListResult> getAttionFeedList(@Query("token") String token, @Query("start") int start, @Query("limit") int limit);

    @GET("/community/recommend/v")
    Flowable<BigVRecommendModels> getAttionBigVList(@Query("token") String token);

    /**
     * A POST with no body, so only the token travels, in the query string.
     */
    @POST("/community/timeline/init")
    Flowable<TimeLineInitResult> getAttionInitData(@Query("token") String token);

    static String initHost() {
        String serviceKey = ApiService.COMMUNITY_HOST;
        return "http://social-api.example";
    }
}

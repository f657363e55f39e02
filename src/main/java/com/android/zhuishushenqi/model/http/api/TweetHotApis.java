/*
 * Retrofit endpoints for the community's hot feed, paged by start and limit, and for per-book post
 * counts, each a Flowable sent on subscription.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.PostCountRoot;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TweetHotApis {
    public static final String HOST = initHost();

    /**
     * Called once to initialize HOST, and returns the same fixed social URL as MinenoApis and
     * TweetTimelineApis.
     */
    static String initHost() {
        String serviceKey = ApiService.COMMUNITY_HOST;
        return "http://social-api.example";
    }

    @GET("/community/hots")
    Flowable<FeedListResult> getHotFeedList(@Query("token") String token, @Query("group") String group, @Query("start") int start, @Query("limit") int limit);

    @GET("/post/post-count-by-book")
    Flowable<PostCountRoot> getHotBookList(@Query("bookId") String bookId);
}

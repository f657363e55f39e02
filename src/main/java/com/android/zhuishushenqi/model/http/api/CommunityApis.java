/*
 * Fetches recommended community accounts with a token and start/limit paging, from a HOST that
 * createHost fixes to the community address at interface initialization.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommunityApis {
    String HOST = createHost();

    static String createHost() {
        // Touches ApiService before returning the fixed host.
        String communityHost = ApiService.COMMUNITY_HOST;
        return "https://community.bookapp.example";
    }

    /**
     * start and limit are ints, so they always appear in the query.
     */
    @GET("/community/recommend/v")
    Flowable<BigVRecommendModels> getBigVRecommend(@Query("token") String token, @Query("start") int start, @Query("limit") int limit);
}

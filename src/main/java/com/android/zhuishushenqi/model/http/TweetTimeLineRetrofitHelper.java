/*
 * Loads the followed-users timeline from the TweetTimelineApis host: initial data, a recommended
 * list and the feed, each wrapped by transformFull. Every method takes the token from its caller
 * instead of from getCurrentToken, so a caller can query with any token it holds.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.TweetTimelineApis;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.model.feed.TimeLineInitResult;

import io.reactivex.Flowable;

public class TweetTimeLineRetrofitHelper extends BaseRetrofitHelper<TweetTimelineApis> {

    @Override
    protected String getRequestHost() {
        return TweetTimelineApis.HOST;
    }

    public Flowable<TimeLineInitResult> getAttionInitData(String token){
        return transformFull(
                mApi.getAttionInitData(token)
        );
    }

    public Flowable<BigVRecommendModels> getAttionBigVList(String token) {
        return transformFull(
                mApi.getAttionBigVList(token)
        );
    }

    /**
     * bigVCount and userCount are forwarded as ints unchanged; the helper does not range-check
     * them.
     */
    public Flowable<FeedListResult> getAttionFeedList(String token, int bigVCount, int userCount){
        return transformFull(
                mApi.getAttionFeedList(token, bigVCount, userCount)
        );
    }
}

/*
 * Fetches hot post counts for one book and a hot feed page from the TweetHotApis host, forwarding
 * arguments to calls wrapped by transformFull without adding a token.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.TweetHotApis;
import com.sollalix.zhuishushenqi.model.PostCountRoot;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;

import io.reactivex.Flowable;

public class TweetHotRetrofitHelper extends BaseRetrofitHelper<TweetHotApis> {

    @Override
    protected String getRequestHost() {
        return TweetHotApis.HOST;
    }

    public Flowable<PostCountRoot> getHotBookList(String bookId){
        return transformFull(
                mApi.getHotBookList(bookId)
        );
    }

    /**
     * bookIds is a single String, so combining several ids is up to the caller; skip and limit
     * page the feed.
     */
    public Flowable<FeedListResult> getHotFeedList(String type, String bookIds, int skip, int limit) {
        return transformFull(
                mApi.getHotFeedList(type, bookIds, skip, limit)
        );
    }
}

/*
 * Requests a book's recommendations on the community host. It wraps the single API call with the
 * inherited transformFull.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.CommunityApis;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;

import io.reactivex.Flowable;

public class BigVRecommendHelper extends BaseRetrofitHelper<CommunityApis> {
    
    @Override protected String getRequestHost() {
        return CommunityApis.HOST;
    }
    
    /**
     * bookId, start and limit go to the API call unchanged; no range checks are made here.
     */
    public Flowable<BigVRecommendModels> getRecommend(String bookId, int start, int limit) {
        return transformFull(mApi.getBigVRecommend(bookId, start, limit));
    }
    
}

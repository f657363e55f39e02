/*
 * Callbacks that hand a feed list result and two separate BigVRecommendModels results to a
 * BaseView; no call order is fixed here.
 */
package com.android.zhuishushenqi.feed;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;

public interface BigVFeedView extends BaseView {

    public void showFeedList(FeedListResult result);

    public void onBigVRecommend(BigVRecommendModels bigVRecommendModels);

    public void onBigVRecommendMore(BigVRecommendModels bigVRecommendModels);
}

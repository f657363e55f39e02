/*
 * Callbacks that hand a feed list result and a hot banner bean to a BaseView; no call order is
 * fixed here.
 */
package com.android.zhuishushenqi.feed;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.model.feed.HotBannerBean;

public interface HotBannerFeedView extends BaseView {

    public void showFeedList(FeedListResult result);

    public void showHotBanner(HotBannerBean hotBannerBean);
}

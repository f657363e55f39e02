/*
 * Fetches the hot-feed banner. It gives the shared Retrofit helper base the banner host, then
 * wraps the one API call with the inherited transformFull.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.BannerApis;
import com.sollalix.zhuishushenqi.model.feed.HotBannerBean;

import io.reactivex.Flowable;

/**
 * Description : banner
 */

public class BannerRetrofitHelper extends BaseRetrofitHelper<BannerApis> {

    @Override protected String getRequestHost() {
        return BannerApis.HOST;
    }

    public Flowable<HotBannerBean> getHotFeedBanner() {
        return transformFull(mApi.getHotFeedBanner());
    }

}

/*
 * Static setters that fill the package-private helper fields of HomeHotPresenter and
 * TimelinePresenter. Each one must run before the matching presenter's load methods, because those
 * methods call the helpers directly.
 */
package com.sollalix.zhuishushenqi.ui.home.presenter;

import com.android.zhuishushenqi.model.http.BannerRetrofitHelper;
import com.android.zhuishushenqi.model.http.TweetHotRetrofitHelper;
import com.android.zhuishushenqi.model.http.TweetTimeLineRetrofitHelper;

public final class HotPresenterInjector {

  public static void injectHotHelper(HomeHotPresenter instance, TweetHotRetrofitHelper hotHelper) {
    instance.hotHelper = hotHelper;
  }

  public static void injectBannerHelper(HomeHotPresenter instance, BannerRetrofitHelper bannerHelper) {
    instance.bannerHelper = bannerHelper;
  }

    public static void injectTimelineHelper(TimelinePresenter instance, TweetTimeLineRetrofitHelper timelineHelper) {
        instance.timelineHelper = timelineHelper;
    }
}

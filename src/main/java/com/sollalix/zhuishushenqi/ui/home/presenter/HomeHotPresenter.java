/*
 * Presenter for the hot feed screen that loads a banner and pages of hot feed items through two
 * helpers set by HotPresenterInjector, and pushes the results to the attached HotBannerFeedView.
 * Each request applies RxTransformers schedulers bound to the view. A failure is reported by
 * passing null to the same view method that receives results, so the view methods must accept
 * null.
 */
package com.sollalix.zhuishushenqi.ui.home.presenter;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.feed.HotBannerFeedView;
import com.android.zhuishushenqi.model.http.BannerRetrofitHelper;
import com.android.zhuishushenqi.model.http.TweetHotRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.model.feed.HotBannerBean;

public class HomeHotPresenter extends BasePresenter<HotBannerFeedView> implements
    IPresenter {

  /**
   * Set by HotPresenterInjector.injectHotHelper; it must be set before loadHotFeed is called.
   */
  TweetHotRetrofitHelper hotHelper;

  /**
   * Set by HotPresenterInjector.injectBannerHelper; it must be set before loadBanner is called.
   */
  BannerRetrofitHelper bannerHelper;

  public void loadBanner() {
    bannerHelper.getHotFeedBanner()
        .compose(RxTransformers.applySchedulers(view))
        .subscribe(new NormalSubscriber<HotBannerBean>(view) {
          @Override
          public void onSuccess(HotBannerBean result) {
            view.showHotBanner(result);
          }

          @Override
          public void onError(ErrorType type, String msg) {
            // A failed banner load reaches the view as a null banner, with no error message.
            view.showHotBanner(null);
          }

          @Override
          public void onComplete() {
            super.onComplete();
          }
        });
  }

  /**
   * scene, id, start and limit go to the helper unchanged; start and limit pick the page.
   */
  public void loadHotFeed(String scene,String id,int start,int limit) {
      hotHelper.getHotFeedList(scene,id,start,limit)
              .compose(RxTransformers.applySchedulers(view))
              .subscribe(new NormalSubscriber<FeedListResult>(this.view) {
                  @Override
                  public void onSuccess(FeedListResult result) {
                      view.showFeedList(result);
                  }

                  @Override
                  public void onError(ErrorType type, String msg) {
                      // On failure the view first gets the message, then a null list through the
                      // same showFeedList path used for success.
                      view.showErrorMsg(msg);
                      view.showFeedList(null);
                  }

                  @Override
                  public void onComplete() {
                      super.onComplete();
                  }
              });
  }
}

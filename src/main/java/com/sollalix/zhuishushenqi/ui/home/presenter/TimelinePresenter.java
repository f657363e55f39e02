/*
 * Presenter for the followed-users timeline that fetches initial data, recommended user lists and
 * pages of the attention feed through a timeline helper set by HotPresenterInjector. Results go to
 * a BigVFeedView, and every request applies the view-bound schedulers from RxTransformers.
 */
package com.sollalix.zhuishushenqi.ui.home.presenter;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.feed.BigVFeedView;
import com.android.zhuishushenqi.model.http.TweetTimeLineRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.model.feed.TimeLineInitResult;

public class TimelinePresenter extends BasePresenter<BigVFeedView> implements
    IPresenter {

  /**
   * Set by HotPresenterInjector.injectTimelineHelper; it must be set before any load method runs.
   */
  TweetTimeLineRetrofitHelper timelineHelper;

  public void loadInitData(String userId) {
    timelineHelper.getAttionInitData(userId)
        .compose(RxTransformers.applySchedulers(view))
        .subscribe(new NormalSubscriber<TimeLineInitResult>(view) {
          @Override
          public void onSuccess(TimeLineInitResult result) {

          }

          @Override
          public void onError(ErrorType type, String msg) {

          }
        });
  }

  public void loadBigVList(String userId) {
    timelineHelper.getAttionBigVList(userId)
        .compose(RxTransformers.applySchedulers(view))
        .subscribe(new NormalSubscriber<BigVRecommendModels>(view) {
          @Override
          public void onSuccess(BigVRecommendModels result) {
            // The first recommendation list goes to onBigVRecommend; on error the view only gets
            // the message and no callback with data.
            view.onBigVRecommend(result);
          }

          @Override
          public void onError(ErrorType type, String msg) {
              view.showErrorMsg(msg);
          }
        });
  }

  /**
   * Sends the same request as loadBigVList, but the result goes to onBigVRecommendMore and a
   * failure also produces a callback.
   */
  public void loadBigVListWithError(String userId) {
    timelineHelper.getAttionBigVList(userId)
        .compose(RxTransformers.applySchedulers(view))
        .subscribe(new NormalSubscriber<BigVRecommendModels>(view) {
          @Override
          public void onSuccess(BigVRecommendModels result) {
            view.onBigVRecommendMore(result);
          }

          @Override
          public void onError(ErrorType type, String msg) {
              view.showErrorMsg(msg);
              // null through onBigVRecommendMore lets the view handle a failed load in the same
              // callback as a successful one.
              view.onBigVRecommendMore(null);
          }
        });
  }

    /**
     * id, start and limit go to the helper unchanged; start and limit select the page.
     */
    public void loadAttentionFeed(String id,int start,int limit) {
        timelineHelper.getAttionFeedList(id,start,limit)
                .compose(RxTransformers.applySchedulers(view))
                .subscribe(new NormalSubscriber<FeedListResult>(view) {
                    @Override
                    public void onSuccess(FeedListResult result) {
                        view.showFeedList(result);
                    }

                    @Override
                    public void onError(ErrorType type, String msg) {
                        view.showErrorMsg(msg);
                        // As in HomeHotPresenter, a failure shows the message and then passes a
                        // null list to showFeedList.
                        view.showFeedList(null);
                    }
                });
    }


}

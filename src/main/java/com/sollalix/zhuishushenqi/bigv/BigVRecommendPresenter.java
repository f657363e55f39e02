/*
 * Asks the helper for one page of recommendations for a user and hands the outcome to the view
 * callback inherited from the base presenter.
 */
package com.sollalix.zhuishushenqi.bigv;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.BigVRecommendHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;
import com.sollalix.zhuishushenqi.community.callback.BigVRecommendCallback;

public class BigVRecommendPresenter extends BasePresenter<BigVRecommendCallback> {

  /**
   * Package-private so the injector can assign it; it must be set before loadRecommend runs,
   * because it is dereferenced with no null check.
   */
  BigVRecommendHelper recommendHelper;

  public BigVRecommendPresenter() {
  }

  public void loadRecommend(String username, int page, int size) {
    recommendHelper.getRecommend(username, page, size).compose(RxTransformers.applySchedulers(view))
        .subscribe(new NormalSubscriber(view) {
          @Override
          public void onError(NormalSubscriber.ErrorType type, String message) {
            // Any error type reaches the view as a null result, so the callback has to accept
            // null.
            view.getRecommendCallBack(null);
          }

          @Override
          public void onSuccess(Object result) {
            BigVRecommendModels models = (BigVRecommendModels) result;
            // A null success result triggers no callback at all, unlike the error path, which
            // always calls back.
            if (models != null) {
              view.getRecommendCallBack(models);
            }
          }
        });
  }

}

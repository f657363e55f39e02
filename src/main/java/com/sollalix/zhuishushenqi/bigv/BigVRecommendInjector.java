/*
 * Dagger members injector for the recommendation presenter: injectMembers leaves the instance
 * unchanged, so the helper field is set only through the static injectHelper.
 */
package com.sollalix.zhuishushenqi.bigv;

import com.android.zhuishushenqi.model.http.BigVRecommendHelper;

import dagger.MembersInjector;

public final class BigVRecommendInjector implements MembersInjector<BigVRecommendPresenter> {

  public BigVRecommendInjector() {
  }

  public static void injectHelper(BigVRecommendPresenter instance, BigVRecommendHelper helper) {
    instance.recommendHelper = helper;
  }

  @Override
  public void injectMembers(BigVRecommendPresenter instance) {
  }
}

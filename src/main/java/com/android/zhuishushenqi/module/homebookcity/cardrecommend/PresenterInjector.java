/*
 * Assigns the presenter's retrofit helper; the activity calls this in initInject, and
 * loadMoreBooks needs the helper set first.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend;

import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;

public final class PresenterInjector {
  public static void injectRetrofitHelper(CardBookRecommendPresenter instance,
      BookCityRetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}

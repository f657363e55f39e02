/*
 * Gives a BookDiscussionPresenter its helper, which its two helper-based load methods need
 * beforehand.
 */
package com.sollalix.zhuishushenqi.ui.endpage;

import com.android.zhuishushenqi.model.http.ReaderEndPageRetrofitHelper;

public final class BookDiscussionPresenterInjector
{
  public static void injectHelper(BookDiscussionPresenter presenter, ReaderEndPageRetrofitHelper helper)
  {
    presenter.helper = helper;
  }
}

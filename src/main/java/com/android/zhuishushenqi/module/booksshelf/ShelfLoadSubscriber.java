/*
 * Receives the loaded shelf list and updates the presenter's view. A non-empty list is shown,
 * passed to ActivityProcessor and turns the empty-shelf recommendation off and cancels it; an
 * empty list or an error switches the view to edit mode and turns the recommendation back on. The
 * presenter's view and emptyRecommendLoader must both be set before a result arrives.
 */
package com.android.zhuishushenqi.module.booksshelf;

import cn.jzvd.Utils;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;

import java.util.List;

class ShelfLoadSubscriber extends NormalSubscriber {
   final BookShelfPresenter presenter;

   ShelfLoadSubscriber(BookShelfPresenter presenter, BaseView view) {
      super(view);
      this.presenter = presenter;
   }

   @Override
   public void onError(ErrorType type, String message) {
      this.presenter.view.setEditMode(true);
      this.presenter.emptyRecommendLoader.setDisabled(false);
   }

   @Override
   public void onSuccess(Object result) {
      List books = (List)result;
      if (!Utils.isEmpty(books)) {
         this.presenter.view.showBooks(books);
         ActivityProcessor.getInstance().setBookShelfList(books);
         this.presenter.emptyRecommendLoader.setDisabled(true);
         this.presenter.emptyRecommendLoader.cancelEmptyRecommend();
      } else {
         this.presenter.view.setEditMode(true);
         this.presenter.emptyRecommendLoader.setDisabled(false);
      }

   }
}

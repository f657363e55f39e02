/*
 * Handles a tap on the book card inside a book review section. When the review names a book id, it
 * caches the book's exposure data in memory under the book id and then opens the book detail page
 * with source extras. It reads the review item through the BookCityBookReviewView it was built
 * with, so that view must have a bound reviewItem with a non-null review.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookReviewView;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookReviewBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.talvavan.analysis.sensors.model.base.BaseDecorator;

import analytics.BookExposureCache;
import app.util.AppUtils;

class BookReviewClickListener implements BookCitySingleBookReviewView.BookClickListener {

  final BookCityBookReviewView bookReview;

  BookReviewClickListener(BookCityBookReviewView bookReview) {
    this.bookReview = bookReview;
  }

  @Override
  public void onBookCardClick(View view) {
    if (TextUtils.isEmpty(bookReview.reviewItem.getReview().getBookId())) {
      return;
    }
    //添加埋点上报
    BookCityNativeFragment belongFragment = bookReview.getBelongFragment();

    String sectionName = bookReview.reviewItem.getSubtitle();
    BookReviewBean reviewBean = bookReview.reviewItem.getReview();
    // Caching is skipped when there is no owning fragment or the review has no book object; the
    // detail page still opens.
    if (belongFragment != null && reviewBean != null && reviewBean.getBook() != null) {
      BookCityBookBean bookBean = reviewBean.getBook();
      BaseDecorator decorator = BookCityTracker.buildFragmentExposureDecorator(belongFragment, sectionName, 1, null, bookBean);
      BookExposureCache.putToMemory(bookBean.get_id(), decorator.getSensorsExposure());
    }

    String bookId = bookReview.reviewItem.getReview().getBookId();
    Intent intent = NewBookInfoActivity.createIntent(bookReview.getContext(), bookId);
    BookCityNativeFragment fragment = bookReview.getBelongFragment();
    String label = bookReview.reviewItem.getSubtitle();
    String reviewId = bookReview.reviewItem.getReview().get_id();
    //把来源信息带到详情页
    if (fragment != null) {
      // Joins a fixed prefix, the tab title, the section label and the review id with "$_$", e.g.
      // tab "T", label "L" and review "R" give "书城$_$T$_$L$_$R"; without a fragment no source
      // extras are added.
      String source = AppUtils.newBuilder("书城$_$").append(fragment.getTabTitle()).append("$_$").append(label)
          .append("$_$").append(reviewId).toString();
      BookExposureManager.getInstance().putExposureExtras(intent, "B1", "-1", source, "-1", String.valueOf(2), "-1");
    }
    bookReview.getContext().startActivity(intent);
  }
}

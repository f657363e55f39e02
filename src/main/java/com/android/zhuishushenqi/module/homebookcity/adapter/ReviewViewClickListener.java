/*
 * Handles a click on the book card inside a single-book review view by opening the book-info
 * screen for the review's book id, with exposure extras. When the review carries a book object, an
 * exposure record for that book is cached in memory first. The click does nothing if the review
 * has no book id or the adapter has no channel name.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookReviewView;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookReviewBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.talvavan.analysis.sensors.model.base.BaseDecorator;
import analytics.BookExposureCache;

class ReviewViewClickListener
    implements BookCitySingleBookReviewView.BookClickListener {

  final BookReviewBean review;
  final int position;
  final BookCityMoreCommunityItemAdapter adapter;

  ReviewViewClickListener(BookCityMoreCommunityItemAdapter adapter,
      BookReviewBean review, int position) {
    this.adapter = adapter;
    this.review = review;
    this.position = position;
  }

  @Override
  public void onBookCardClick(View v) {
    if (TextUtils.isEmpty(review.getBookId())) {
      return;
    }

    if (adapter.channelName == null) {
      return;
    }

    if (review != null && review.getBook() != null) {
      BookCityBookBean book = review.getBook();
      // The exposure is built with a fixed position of 1, not this listener's position, and is
      // cached under the book object's id rather than getBookId().
      BaseDecorator decorator = BookCityTracker.buildBookExposureDecorator(adapter.pageName,
          adapter.channelName, 1, true, book);
      BookExposureCache.putToMemory(book.get_id(), decorator.getSensorsExposure());
    }

    String bookId = review.getBookId();
    Intent intent = NewBookInfoActivity.createIntent(adapter.mContext, bookId);

    // For page "p", channel "c" and review id "r", the path is "书城$_$p$_$c$_$r"; a null page name
    // appears as "null".
    String sourcePath = "书城$_$" + adapter.pageName + "$_$" + adapter.channelName
        + "$_$" + review.get_id();
    // The position handed on is one-based
    BookExposureManager.getInstance().putExposureExtras(intent, "B1", "-1", sourcePath, "-1",
        String.valueOf(position + 1), "-1");
    adapter.mContext.startActivity(intent);
  }
}

/*
 * Stores the book's review count on the fragment and asks it to refresh the display. A failed
 * request sets the count to zero, so the refresh still runs with a defined value.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BookPostCountResponseBean;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;

class ReviewCountCallback implements DataCallback {
    final BestReviewsFragment fragment;

    ReviewCountCallback(BestReviewsFragment bestReviewsFragment) {
        this.fragment = bestReviewsFragment;
    }

    @Override
    public void onGetDataFail(HttpError error) {
        this.fragment.reviewCount = 0;
        BestReviewsFragment.refreshReviewCount(this.fragment);
    }

    @Override
    public void onGetDataSuccess(Object data) {
        BookPostCountResponseBean bean = (BookPostCountResponseBean) data;
        // Only the review field of the count response is used.
        this.fragment.reviewCount = bean.getReview();
        BestReviewsFragment.refreshReviewCount(this.fragment);
    }
}

/*
 * Handles the best-reviews response for a BestReviewsFragment by showing or hiding the fragment's
 * review section and empty view. It adds at most three review rows through
 * BestReviewsFragment.addReviewItem.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import com.android.zhuishushenqi.callback.ResponseCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.community.BookBestReviewRoot;

class BookBestReviewCallback extends ResponseCallback {
    final BestReviewsFragment fragment;

    BookBestReviewCallback(BestReviewsFragment bestReviewsFragment) {
        this.fragment = bestReviewsFragment;
    }

    @Override
    public void onFailed(HttpError error) {
        this.fragment.reviewLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object data) {
        BookBestReviewRoot root = (BookBestReviewRoot) data;
        // A null result, or one whose isOk is false, hides the whole review section, the same as a
        // failed request.
        if (root != null && root.isOk()) {
            this.fragment.reviewLayout.setVisibility(View.VISIBLE);
            if (cn.jzvd.Utils.isEmpty(root.getPosts())) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.emptyView.setVisibility(View.GONE);
                // Rows are capped at three, so five posts give shownCount 3 and two posts give 2.
                // A null entry within that range is skipped but still uses up its index.
                int postCount = root.getPosts().size();
                int shownCount;
                if (postCount > 3) {
                    shownCount = 3;
                } else {
                    shownCount = postCount;
                }
                for (int index = 0; index < shownCount; ++index) {
                    BookBestReviewRoot.PostsBean post = root.getPosts().get(index);
                    if (post != null) {
                        BestReviewsFragment.addReviewItem(this.fragment, post, index);
                    }
                }
            }
        } else {
            this.fragment.reviewLayout.setVisibility(View.GONE);
        }
    }
}

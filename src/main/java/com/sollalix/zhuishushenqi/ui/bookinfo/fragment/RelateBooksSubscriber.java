/*
 * Receives the mapped list on the main thread. An empty list hides the whole section. Otherwise it
 * stores the list, sets the first window, adds the page button when needed and renders.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.view.View;

import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.List;

class RelateBooksSubscriber extends NormalSubscriber<List<BookSummary>> {

        final BookLibRelateBooksFragment fragment;

        RelateBooksSubscriber(BookLibRelateBooksFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(List<BookSummary> books) {
            int count = books.size();
            if (count == 0) {
                fragment.rootView.setVisibility(View.GONE);
                return;
            }

            fragment.rootView.setVisibility(View.VISIBLE);
            fragment.books = books;
            fragment.startIndex = 0;
            // The window is 0..min(3, count - 1); for example, 3 books give 0..2 and 10 books give
            // 0..3.
            fragment.endIndex = Math.min(fragment.startIndex + 3, count - 1);

            // With four books or fewer, the page button is left in its layout state.
            if (count > 4) {
                fragment.moreButton.setVisibility(View.VISIBLE);
                fragment.moreButton.setText("换一换");
                fragment.moreButton.setOnClickListener(new RelateBooksRefreshListener(fragment));
            }
            fragment.renderBooks();

        }

    }

/*
 * Turns a search result event into the AuthorBooksActivity's view state. A non-empty book list
 * shows the content and an empty one shows the empty view, and both go to the adapter. A missing
 * list or a failure shows the error view.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.List;

class AuthorBooksSearchCallback implements EventListener {
    final AuthorBooksActivity activity;

    AuthorBooksSearchCallback(AuthorBooksActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onEvent(Object... args) {
        // A null first argument leaves the screen unchanged; a non-null one must be a
        // SearchResultRoot or the cast throws.
        if (args[0] != null) {
            List<BookSummary> books = ((SearchResultRoot) args[0]).getBooks();
            if (books != null) {
                if (books.size() > 0) {
                    activity.showContent();
                } else {
                    activity.showEmpty();
                }
                activity.adapter.setItems(books);
                return;
            }
            // Reached only when getBooks returned null, which also raises a search-failed toast,
            // unlike onFailure.
            activity.showError();
            ToastUtil.showToast(activity, R.string.search_failed);
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.showError();
    }
}

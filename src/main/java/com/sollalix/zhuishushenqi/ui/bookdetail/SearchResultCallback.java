/*
 * Turns the search requester's event into a DataCallback success when the first event argument is
 * a SearchResultRoot.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;

class SearchResultCallback implements EventListener {
    final DataCallback callback;

    SearchResultCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(Object... args) {
        // An empty args array throws ArrayIndexOutOfBoundsException here. A null first element is
        // ignored, and the caller is never notified.
        if (args[0] != null) {
            SearchResultRoot searchResults = (SearchResultRoot) args[0];
            callback.onGetDataSuccess(searchResults);
        }
    }

    @Override
    public void onFailure(String str) {

    }
}

/*
 * Maps a remote search response to its book list and reports the outcome to the view. The view
 * also receives the keyword, search flag, filter and sort values given at construction, plus the
 * model's data holder. A null or not-ok response also shows the load-failed message.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.zhuishushenqi.R;

import cn.jzvd.Utils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城通用检索的后处理：把 SearchResultRoot 解包成 List&lt;BookSummary&gt;，
 * 并把 UI 可见状态回传给 View。
 */
class SearchBooksMapper implements Function<SearchResultRoot, List<BookSummary>> {

    private final SearchModel presenter;
    private final String keyword;
    /**
     * Forwarded unchanged to the view, as are filterType and sortType; the mapper never branches
     * on them.
     */
    private final boolean newSearch;
    private final String filterType;
    private final String sortType;

    SearchBooksMapper(SearchModel presenter,
            String keyword, boolean newSearch, String filterType, String sortType) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.newSearch = newSearch;
        this.filterType = filterType;
        this.sortType = sortType;
    }

    /**
     * Every branch notifies the view through searchBooks once. The failure branch and the Utils.isEmpty
     * branch return a new ArrayList rather than the list from result.
     */
    @Override
    public List<BookSummary> apply(SearchResultRoot result) throws Exception {
        List<BookSummary> books;
        // A null result and a result whose isOk is false take the same failure path.
        if (result != null && result.isOk()) {
            if (Utils.isEmpty(result.getBooks())) {
                presenter.view.searchBooks(keyword, false, newSearch, filterType,
                        sortType, presenter.dataHolder, 0);
                books = new ArrayList<>();
            } else {
                // The count passed to the view is the number of books in this response, for
                // example 20 for 20 books. Empty and failed responses report 0.
                presenter.view.searchBooks(keyword, true, newSearch, filterType,
                        sortType, presenter.dataHolder, result.getBooks().size());
                books = result.getBooks();
            }
        } else {
            presenter.view.showPage(R.string.remote_date_load_failed_toast);
            presenter.view.searchBooks(keyword, false, newSearch, filterType,
                    sortType, presenter.dataHolder, 0);
            books = new ArrayList<>();
        }
        return books;
    }
}

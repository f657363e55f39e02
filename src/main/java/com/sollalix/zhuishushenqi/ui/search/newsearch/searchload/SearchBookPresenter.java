/*
 * Runs a paged remote book search and pushes the outcome into a SearchKeywordView. searchBooks
 * builds query parameters from the keyword, the current offset and the optional token and user id,
 * then subscribes through the view-bound schedulers. The response goes to the first-page handler
 * when the offset was 0 at send time, and to the next-page handler otherwise. Both handlers
 * advance bookOffset by the number of books received; that offset is the only state carried
 * between calls.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import android.text.TextUtils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.SearchRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view2.SearchKeywordView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import cn.jzvd.Utils;

import java.util.HashMap;

public class SearchBookPresenter extends BasePresenter<SearchKeywordView> implements IPresenter {

    /**
     * Remote search client. It is null until SearchPresenterInjector.injectBookPresenterHelper
     * assigns it, and that must happen before searchBooks is called.
     */
    SearchRetrofitHelper retrofitHelper;

    /**
     * Index of the next result to request; 0 means the next response is handled as a first page.
     */
    private int bookOffset = 0;

    /**
     * An empty keyword returns without a request or any view update. needLoading only decides
     * whether hideLoading is called on first-page outcomes.
     */
    public void searchBooks(String keyword, boolean refresh, boolean needLoading) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // With refresh set, the offset restarts at 0, so the response is handled as a first page.
        if (refresh) {
            this.bookOffset = 0;
        }

        // Captured before the request, so the response is routed by the offset at send time even
        // if bookOffset changes before it arrives.
        boolean isPaging = this.bookOffset != 0;
        HashMap params = AppUtils.newMapTwoPairs(
                "model.query", keyword,
                "model.contentType2", "2");
        params.put("model.packageName", AppInfoHolder.getInstance().getContext().getPackageName());
        // Page window: start is the current offset and limit is fixed at 50. For example, after
        // two full pages of 50, start is 100.
        params.put("model.start", "" + bookOffset);
        params.put("model.limit", "50");
        // The token and user id are added only when they are non-empty, so a request without them
        // sends neither key.
        if (!TextUtils.isEmpty(AppHelper.getToken())) {
            params.put("token", AppHelper.getToken());
        }
        String userId = UserHelper.getInstance().getCachedUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }

        retrofitHelper.getSearchResult(params)
                .compose(RxTransformers.applySchedulers(view))
                .subscribe(new NormalSubscriber<SearchResultRoot>(view) {
                    @Override
                    public void onSuccess(SearchResultRoot searchResultRoot) {
                        if (isPaging) {
                            handleNextPageResult(keyword, searchResultRoot);
                        } else {
                            if (needLoading) {
                                view.hideLoading();
                            }
                            handleFirstPageResult(keyword, searchResultRoot);
                        }
                    }

                    @Override
                    public void onError(ErrorType type, String errorMessage) {
                        super.onError(type, errorMessage);
                        // A failed paging request only sets tab state 2. A failed first page sets
                        // status 2, may hide loading, and shows the connection-failed message.
                        if (isPaging) {
                            view.showTab(2);
                        } else {
                            view.showStatus(2);
                            if (needLoading) {
                                view.hideLoading();
                            }
                            view.showPage(R.string.remote_connect_failed_toast);
                        }
                    }
                });
    }

    /**
     * Handles a later page. A null or not-ok response shows tab state 2 and a load-failed message.
     * No books shows tab state 3. Otherwise the books go to showResults and tab state 1 is shown.
     * Tracking is reported for both the empty and the non-empty case.
     */
    private void handleNextPageResult(String keyword, SearchResultRoot searchResultRoot) {
        if (searchResultRoot == null || !searchResultRoot.isOk()) {
            view.showTab(2);
            view.showPage(R.string.remote_date_load_failed_toast);
            return;
        }
        if (searchResultRoot.getBooks() == null || searchResultRoot.getBooks().size() == 0) {
            view.showTab(3);
            SearchTracker.getInstance().requestBooksWithRoot(keyword, false, searchResultRoot, view.getKeyword());
        } else {
            // The offset advances before the entities are built, so they are created with the new
            // offset. For example, offset 50 plus 20 books gives 70.
            bookOffset = (bookOffset + searchResultRoot.getBooks().size());
            view.showResults(SearchBookEntity.createSearchBookEntities(bookOffset, searchResultRoot.getBooks()), false);
            view.showTab(1);
            SearchTracker.getInstance().requestBooksWithRoot(keyword, true, searchResultRoot, view.getKeyword());
        }
    }

    /**
     * Handles the first page with the same three outcomes as the paging handler, but reports them
     * through showStatus instead of showTab.
     */
    private void handleFirstPageResult(String keyword, SearchResultRoot searchResultRoot) {
        if (searchResultRoot == null || !searchResultRoot.isOk()) {
            view.showStatus(2);
            view.showPage(R.string.remote_date_load_failed_toast);
            return;
        }
        if (Utils.isEmpty(searchResultRoot.getBooks())) {
            view.showStatus(3);
            SearchTracker.getInstance().requestBooksWithRoot(keyword, false, searchResultRoot, view.getKeyword());
        } else {
            // Here the entities are built from 0 before the offset advances, the reverse of the
            // paging handler. After 50 books, the next request starts at 50.
            view.showResults(SearchBookEntity.createSearchBookEntities(0, searchResultRoot.getBooks()), false);
            bookOffset = (bookOffset + searchResultRoot.getBooks().size());
            view.showStatus(1);
            SearchTracker.getInstance().requestBooksWithRoot(keyword, true, searchResultRoot, view.getKeyword());
        }
    }
}

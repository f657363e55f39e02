/*
 * Sends search-box queries to the search service and passes the replies to a suggestion view.
 * autoComplete fetches completions, and search fetches book results. Both URL-encode the query,
 * attach the account token when an account exists, apply the view-bound schedulers, and subscribe
 * with an anonymous NormalSubscriber. Errors carry code 1 for completions and code 2 for searches,
 * so the view can tell which request failed.
 */
package com.android.zhuishushenqi.booklist;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.booklist.view.SearchSuggestView;
import com.android.zhuishushenqi.model.http.BookSearchRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.util.AppHelper;

public class SearchPresenter extends BasePresenter<SearchSuggestView> implements IPresenter {

    /**
     * Must be assigned before either method is called, or the helper call throws
     * NullPointerException.
     */
    BookSearchRetrofitHelper searchHelper;

    public void autoComplete(String query) {
        String auto = AppHelper.urlEncode(query);
        // With no account, null is passed as the token argument.
        String token = AppHelper.hasAccount() ? AppHelper.getAccount().getToken() : null;

        searchHelper.getAutoComplete(auto, token).compose(RxTransformers.applySchedulers(view))
                .subscribe(new NormalSubscriber(view) {
                    @Override
                    public void onError(ErrorType t, String msg) {
                        // Qualified with SearchPresenter.this to reach the presenter's view from
                        // inside the anonymous subscriber.
                        SearchPresenter.this.view.showErrorMsg(1, msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        SuggestCompleteRoot root = (SuggestCompleteRoot) data;
                        SearchPresenter.this.view.showSuggestions(root);
                    }
                });
    };

    public void search(String query){
        String auto = AppHelper.urlEncode(query);
        String token = AppHelper.hasAccount() ? AppHelper.getAccount().getToken() : null;

        searchHelper.getSearchBookResult(auto, token).compose(RxTransformers.applySchedulers(view))
                .subscribe(new NormalSubscriber(view) {
                    @Override
                    public void onError(ErrorType t, String msg) {
                        // Code 2 keeps search failures apart from completion failures, which use
                        // code 1.
                        SearchPresenter.this.view.showErrorMsg(2, msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        SearchResultRoot searchResultRoot = (SearchResultRoot) data;
                        SearchPresenter.this.view.showSearchResults(searchResultRoot);
                    }
                });
    }
}

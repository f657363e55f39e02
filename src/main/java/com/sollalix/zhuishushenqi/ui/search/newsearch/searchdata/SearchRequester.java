/*
 * Sends the search screen's HTTP GET requests: author search, fuzzy book search, book-help
 * questions, book lists, posts and tags. Each method wraps the caller's listener in an
 * HttpCallback, which casts the response to the class given to the request builder. It then builds
 * a GET request with the caller's params, asks for main-thread delivery and passes the request to
 * HttpManager.execute2. searchByAuthor and searchTags write the cached user id into the caller's
 * map before sending (searchByAuthor may also add a token), so that map is changed in place.
 * Callers share one instance obtained through getInstance.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata;

import android.text.TextUtils;

import com.android.zhuishushenqi.base.UserHelper;
import com.sollalix.zhuishushenqi.api.ApiHostManager;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BookTagRoot;
import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.model.SearchPostModel;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;
import com.sollalix.zhuishushenqi.ui.search.newsearch.ResultCallback;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchRequester {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static SearchRequester instance;

    private SearchRequester() {

    }

    public static SearchRequester getInstance() {
        if (instance == null) {
            instance = new SearchRequester();
        }

        return instance;
    }

    /**
     * Finds exact author matches. onEvent receives the whole SearchResultRoot, whereas searchBooks
     * passes on only its book list.
     */
    public void searchByAuthor(Map<String, String> params, final EventListener eventListener) {

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                // Only the error message reaches the listener; the HttpError itself is not passed
                // on.
                eventListener.onFailure(error.getMessage());
            }

            @Override
            public void onSuccess(Object t) {
                // This cast relies on SearchResultRoot.class being the response class given to the
                // builder below. Changing one without the other fails at runtime.
                SearchResultRoot resultRoot = (SearchResultRoot) t;
                eventListener.onEvent(resultRoot);
            }
        };

        // The token is added only when an account exists, and userid only when a non-empty id is
        // cached. A signed-out user with no cached id therefore sends neither.
        if (AppHelper.hasAccount()) {
            params.put("token", AppHelper.getAccount().getToken());
        }

        String userId = UserHelper.getInstance().getCachedUserId();
        if (!TextUtils.isEmpty(userId))
            params.put("userid", userId);

        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(ApiService.getApiHost() + "/books/accurate-search-author", SearchResultRoot.class);

        // Main-thread delivery is what lets listeners such as SearchBookListPresenter's update
        // views directly in onEvent.
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(httpCallback);

        HttpRequestBody body = builder.build();
        // Results come back only through httpCallback; this method returns nothing.
        HttpManager.getInstance().execute2(body);
    }

    /**
     * Books whose title, author or tags match params' "query" (one page: "start", "limit"). onEvent
     * gets the result's book list as its only argument; a failure passes on only the message.
     */
    public void searchBooks(Map<String, String> params, final EventListener eventListener) {

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                eventListener.onFailure(error.getMessage());
            }

            @Override
            public void onSuccess(Object t) {
                SearchResultRoot resultRoot = (SearchResultRoot) t;
                eventListener.onEvent(resultRoot.getBooks());
            }
        };

        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(ApiService.getApiHost() + "/books/fuzzy-search", SearchResultRoot.class);

        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(httpCallback);

        HttpManager.getInstance().execute2(builder.build());
    }

    /**
     * Fetches book-help questions. The URL is a literal community host joined to the path with
     * AppUtils.appendTwoStrings, not the ApiService.getApiHost base used by the other methods.
     * onEvent receives the NewBookHelpQuestionBean.
     */
    public void getBookHelpQuestions(Map<String, String> params, final EventListener eventListener) {

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                eventListener.onFailure(error.getMessage());
            }

            @Override
            public void onSuccess(Object t) {
                NewBookHelpQuestionBean resultRoot = (NewBookHelpQuestionBean) t;
                eventListener.onEvent(resultRoot);
            }
        };

        StringBuilder urlBuilder = new StringBuilder();
        String communityHost = ApiService.COMMUNITY_HOST;
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(AppUtils.appendTwoStrings(urlBuilder, "http://community.bookapp.example",
                "/bookAid/questions"), NewBookHelpQuestionBean.class);

        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(httpCallback);

        HttpRequestBody body = builder.build();
        HttpManager.getInstance().execute2(body);
    }

    /**
     * Searches user-made book lists with a URL built by AppUtils.appendApiHost. onEvent receives
     * the whole SearchListModel, and SearchBookListPresenter reads getUgcbooklists from it.
     */
    public void searchBookLists(Map<String, String> params, final EventListener eventListener) {

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                eventListener.onFailure(error.getMessage());
            }

            @Override
            public void onSuccess(Object t) {
                SearchListModel searchListModel = (SearchListModel) t;
                eventListener.onEvent(searchListModel);
            }
        };

        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(AppUtils.appendApiHost(new StringBuilder(), "/book-list/ugcbooklist-search"),
                SearchListModel.class);

        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(httpCallback);

        HttpRequestBody body = builder.build();
        HttpManager.getInstance().execute2(body);
    }

    /**
     * Searches posts against ApiHostManager.getRootUrl(), a different base from the book and tag
     * searches. onEvent receives the SearchPostModel.
     */
    public void searchPosts(Map<String, String> params, final EventListener eventListener) {

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                eventListener.onFailure(error.getMessage());
            }

            @Override
            public void onSuccess(Object t) {
                SearchPostModel searchPostModel = (SearchPostModel) t;
                eventListener.onEvent(searchPostModel);
            }
        };

        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(ApiHostManager.getRootUrl() + "/post/post-search", SearchPostModel.class);

        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(httpCallback);

        HttpRequestBody body = builder.build();
        HttpManager.getInstance().execute2(body);
    }

    /**
     * Unlike the other methods, this one takes a typed ResultCallback, skips the callback when it
     * is null, and reports an empty message when the error is null. userid is written into the
     * given HashMap in place.
     */
    public void searchTags(HashMap<String, String> params, final ResultCallback<BookTagRoot> callback) {


        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                if (callback != null)
                    callback.onFailure(error != null ? error.getMessage() : "");

            }

            @Override
            public void onSuccess(Object t) {
                // The cast matches the BookTagRoot.class response type passed to the builder.
                BookTagRoot tagRoot = (BookTagRoot) t;

                if (callback != null)
                    callback.onSuccess(tagRoot);
            }
        };

        String userId = UserHelper.getInstance().getCachedUserId();
        if (!TextUtils.isEmpty(userId))
            params.put("userid", userId);

        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(ApiService.getApiHost() + "/tag/fuzzy-search", BookTagRoot.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(httpCallback);
        builder.setParams(params);

        HttpRequestBody body = builder.build();
        HttpManager.getInstance().execute2(body);
    }
}

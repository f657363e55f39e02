/*
 * Retrofit search endpoints for auto-suggest, hot words, recommendations, rankings, filters, and
 * fuzzy, tag and author searches, each a Flowable that sends its GET on subscription. Calls with
 * fixed arguments take @Query parameters. The three searches that take a map send every entry as a
 * query parameter, so callers choose the keys.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookTagRoot;
import com.sollalix.zhuishushenqi.model.SearchFilterResult;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.model.search.SearchHotWordsResult;
import com.sollalix.zhuishushenqi.model.search.SearchMatchResult;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendBookResult;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SearchApis {
    /**
     * Read once from ApiService.getApiHost() when the interface is initialized, so a later change
     * of host is not seen here.
     */
    public static final String HOST = ApiService.getApiHost();

    @GET("/books/auto-suggest")
    Flowable<SearchAutoSuggestResult> getSearchAutoSuggest(@Query("query") String query, @Query("packageName") String packageName, @Query("userid") String userId);

    /**
     * Dotted keys such as model.query are sent literally as the query parameter names.
     */
    @GET("/books/fuzzy-search-category")
    Flowable<SearchFilterResult> getSearchCategoryFilter(@Query("model.query") String query, @Query("token") String token, @Query("model.packageName") String packageName, @Query("userid") String userId);

    /**
     * page and size are ints, so they are always sent, while Retrofit leaves a null String
     * argument out of the URL.
     */
    @GET("/category/expiredrecommend-search")
    Flowable<SearchRecommendModel> getSearchExpiredRecommendBook(@Query("query") String query, @Query("page") int page, @Query("size") int size, @Query("token") String token, @Query("packageName") String packageName, @Query("userid") String userId);

    @GET("/hotword/list")
    Flowable<SearchHotWordsResult> getSearchHotWords(@Query("type") String type, @Query("packageName") String packageName);

    @GET("/book/match-search")
    Flowable<SearchMatchResult> getBookMatchSearch(@Query("query") String query, @Query("group") String group, @Query("pl") String pl, @Query("packageName") String packageName);

    @GET("/category/rank-for-search")
    Flowable<SearchRecommendRankModel> getSearchRankInfo(@Query("alias") String alias, @Query("token") String token, @Query("packageName") String packageName, @Query("userid") String userId);

    @GET("/book/hot-word")
    Flowable<SearchRecommendBookResult> getSearchRecommendBooks(@Query("appName") String appName, @Query("packageName") String packageName);

    /**
     * Retrofit rejects a null key or value in the map with an IllegalArgumentException, so callers
     * must drop absent parameters before building it.
     */
    @GET("/books/fuzzy-search")
    Flowable<SearchResultRoot> getSearchResult(@QueryMap Map<String, String> queryMap);

    @GET("/tag/fuzzy-search")
    Flowable<BookTagRoot> getSearchTagBooks(@QueryMap Map<String, String> queryMap);

    @GET("/books/fuzzy-search-tags")
    Flowable<SearchFilterResult> getSearchTagsFilter(@Query("model.query") String query, @Query("token") String token, @Query("model.packageName") String packageName, @Query("userid") String userId);

    /**
     * Like getSearchResult, this returns SearchResultRoot and sends the map entries as query
     * parameters.
     */
    @GET("/books/accurate-search-author")
    Flowable<SearchResultRoot> getSearchAuthorBooks(@QueryMap Map<String, String> queryMap);
}

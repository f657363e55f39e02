/*
 * Declares the Retrofit endpoints for book search: fuzzy title search, keyword summaries, hot
 * words, promotions, auto-suggest, monthly search and a request to add a book. Each method returns
 * a lazy Call that sends nothing until it is executed or enqueued, and a Call can run only once.
 */
package com.android.zhuishushenqi.httpcore.api.search;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.BookAdd;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchApis {
    /**
     * Interface constants are initialized once, so the value AppConfig.getUserAgent() returns at
     * that moment stays fixed afterwards.
     */
    public static final String HOST = AppConfig.getUserAgent();

    /**
     * The fixed parameters sit in the path string; Retrofit appends the query argument after them,
     * URL-encoded, and drops it when it is null.
     */
    @GET("/book/fuzzy-search?version=2&packageName=com.sollalix.zhuishushenqi&onlyTitle=true")
    Call<SearchResultRoot> fuzzySearchBooks(@Query("query") String query);

    @GET("/book/fuzzy-search?version=2&packageName=com.android.sys.ctscom.kyy.mlxx")
    Call<SearchResultRoot> getBookSummaryForKeyword(@Query("query") String query);

    @GET("/book/search-hotwords")
    Call<SearchHotWords> getHotSearch();

    @GET("/book/search/{query}/chinese-all-promo")
    Call<SearchPromRoot> getSearchBookProm(@Path("query") String query);

    @GET("/book/auto-suggest?packageName=com.android.sys.ctscom.kyy.mlxx")
    Call<SuggestCompleteRoot> getSuggestComplete(@Query("query") String query);

    @GET("/book/fuzzy-search?version=2&packageName=com.sollalix.zhuishushenqi&allowMonthly=1")
    Call<SearchResultRoot> monthlySearchBooks(@Query("query") String query);

    @FormUrlEncoded
    @POST("/book/add")
    Call<BookAdd> postBookAdd(@Field("title") String title, @Field("author") String author, @Field("device") String device);
}

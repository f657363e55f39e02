/*
 * Declares the auto-suggest and fuzzy-search calls on the book API host, which is read once from
 * ApiService.getBookApiHost().
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookSearchApis {
    String HOST = ApiService.getBookApiHost();

    @GET("/books/auto-suggest")
    Flowable<SuggestCompleteRoot> getAutoComplete(@Query("query") String query, @Query("packageName") String packageName, @Query("token") String token, @Query("userid") String userId);

    /**
     * The search fields use dotted names, so a query of x is sent as model.query=x; Retrofit drops
     * any of these Strings that are null.
     */
    @GET("/books/fuzzy-search")
    Flowable<SearchResultRoot> getSearchBookResult(@Query("model.query") String query, @Query("model.contentType2") String contentType, @Query("model.packageName") String packageName, @Query("token") String token, @Query("userid") String userId);
}

/*
 * Implements SearchApis by delegation. Every method forwards its parameters in the same order to
 * the SearchApis proxy in mApi and returns the Flowable produced by transformFull, so the helper
 * can replace the raw interface for callers. Three endpoints take a Map of query parameters; the
 * rest take fixed arguments. The helper adds no token, channel or user id of its own, so callers
 * supply every value.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.SearchApis;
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

public class SearchRetrofitHelper extends BaseRetrofitHelper<SearchApis> implements SearchApis {

    @Override
    protected String getRequestHost() {
        return SearchApis.HOST;
    }

    /**
     * Keys and values in params are chosen entirely by the caller; this method adds and removes
     * none.
     */
    @Override
    public Flowable<SearchResultRoot> getSearchAuthorBooks(Map<String, String> params) {
        return transformFull(mApi.getSearchAuthorBooks(params));
    }

    @Override
    public Flowable<SearchResultRoot> getSearchResult(Map<String, String> params) {
        return transformFull(mApi.getSearchResult(params));
    }

    /**
     * keyword, type and version are forwarded as they are, with no trimming or empty check, so an
     * empty keyword is still sent.
     */
    @Override
    public Flowable<SearchAutoSuggestResult> getSearchAutoSuggest(String keyword, String type, String version) {
        return transformFull(mApi.getSearchAutoSuggest(keyword,type,version));
    }

    @Override
    public Flowable<SearchHotWordsResult> getSearchHotWords(String type, String version) {
        return transformFull(mApi.getSearchHotWords(type,version));
    }

    @Override
    public Flowable<SearchRecommendBookResult> getSearchRecommendBooks(String keyword, String version) {
        return transformFull(mApi.getSearchRecommendBooks(keyword,version));
    }

    /**
     * start and limit are Strings here, unlike the int paging of getSearchExpiredRecommendBook, so
     * callers convert numbers themselves, for example start "0" and limit "20".
     */
    @Override
    public Flowable<SearchMatchResult> getBookMatchSearch(String keyword, String type, String start, String limit) {
        return transformFull(mApi.getBookMatchSearch(keyword,type,start,limit));
    }

    /**
     * Takes int start and limit and forwards them as ints, together with the book id, gender, type
     * and version.
     */
    @Override
    public Flowable<SearchRecommendModel> getSearchExpiredRecommendBook(String bookId, int start, int limit, String gender, String type, String version) {
        return transformFull(mApi.getSearchExpiredRecommendBook(bookId,start,limit,gender,type,version));
    }

    @Override
    public Flowable<SearchRecommendRankModel> getSearchRankInfo(String keyword, String gender, String type, String version) {
        return transformFull(mApi.getSearchRankInfo(keyword,gender,type,version));
    }

    /**
     * The category filter and the tag filter below share a parameter list and the
     * SearchFilterResult type; they differ only in which API method is called.
     */
    @Override
    public Flowable<SearchFilterResult> getSearchCategoryFilter(String keyword, String gender, String type, String version) {
        return transformFull(mApi.getSearchCategoryFilter(keyword,gender,type,version));
    }

    @Override
    public Flowable<SearchFilterResult> getSearchTagsFilter(String keyword, String gender, String type, String version) {
        return transformFull(mApi.getSearchTagsFilter(keyword,gender,type,version));
    }

    /**
     * Map-driven like the two searches above, but it returns BookTagRoot instead of
     * SearchResultRoot.
     */
    @Override
    public Flowable<BookTagRoot> getSearchTagBooks(Map<String, String> params) {
        return transformFull(mApi.getSearchTagBooks(params));
    }
}
